/*
 * Connects an ExchangeDataActivity to the views of its layout and routes taps on five of those
 * views to the activity's handler methods. The constructor looks up each view by id in source and
 * assigns it to a field of target. Each clickable view is also kept in a field of this binding, so
 * that unbind can later detach its listener. unbind clears both the target's fields and these kept
 * views, and may run only once per binding.
 */
package com.ralvozo.koudai.activitys.personal.exchangedata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.views.ClearEditText;

public class ExchangeDataActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private ExchangeDataActivity target;

  /**
   * Views that received click listeners, kept here only so unbind can remove those listeners; the
   * other bound views need no such reference.
   */
  private View viewDataCheckText1;

  private View viewDataCheckText2;

  private View viewDataCheckText3;

  private View viewTopbarRight;

  private View viewExchangeButton;

  @UiThread
  public ExchangeDataActivity_ViewBinding(final ExchangeDataActivity target, View source) {
    this.target = target;

    View view;
    target.mNodataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNodataView'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
    target.mUnExchangeData = Utils.findRequiredViewAsType(source, R.id.exchangedata_unexchange_data, "field 'mUnExchangeData'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.exchangedata_phone, "field 'mPhone'", ClearEditText.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.exchangedata_exchange_tips, "field 'mTips'", TextView.class);
    // One view fills both a field and a click handler. It is fetched once as a plain View, then
    // cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.exchangedata_d1_checktext, "field 'mDataCheckText1' and method 'onChooseData1'");
    target.mDataCheckText1 = Utils.castView(view, R.id.exchangedata_d1_checktext, "field 'mDataCheckText1'", CheckedTextView.class);
    viewDataCheckText1 = view;
    // The debouncing listener from the library ignores a tap that arrives while an earlier tap is
    // still being handled, so one rapid double tap calls onChooseData1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseData1();
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangedata_d2_checktext, "field 'mDataCheckText2' and method 'onChooseData2'");
    target.mDataCheckText2 = Utils.castView(view, R.id.exchangedata_d2_checktext, "field 'mDataCheckText2'", CheckedTextView.class);
    viewDataCheckText2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseData2();
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangedata_d3_checktext, "field 'mDataCheckText3' and method 'onChooseData3'");
    target.mDataCheckText3 = Utils.castView(view, R.id.exchangedata_d3_checktext, "field 'mDataCheckText3'", CheckedTextView.class);
    viewDataCheckText3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseData3();
      }
    });
    target.mDataTag1 = Utils.findRequiredViewAsType(source, R.id.exchangedata_d1_tag, "field 'mDataTag1'", ImageView.class);
    target.mDataTag2 = Utils.findRequiredViewAsType(source, R.id.exchangedata_d2_tag, "field 'mDataTag2'", ImageView.class);
    target.mDataTag3 = Utils.findRequiredViewAsType(source, R.id.exchangedata_d3_tag, "field 'mDataTag3'", ImageView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.exchangedata_contentview, "field 'mContentView'", ScrollView.class);
    // The top bar's right view and the exchange button only have handlers, so no field of target
    // is assigned for them.
    view = Utils.findRequiredView(source, R.id.main_topbar_right, "method 'onClickTopRight'");
    viewTopbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTopRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangedata_exchange_button, "method 'onExchange'");
    viewExchangeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExchange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything. A repeated call then
    // fails at the null check instead of clearing twice.
    ExchangeDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNodataView = null;
    target.mLoadingView = null;
    target.mUnExchangeData = null;
    target.mPhone = null;
    target.mTips = null;
    target.mDataCheckText1 = null;
    target.mDataCheckText2 = null;
    target.mDataCheckText3 = null;
    target.mDataTag1 = null;
    target.mDataTag2 = null;
    target.mDataTag3 = null;
    target.mContentView = null;

    // Removing the listeners drops the anonymous listeners, which hold target, so the views no
    // longer keep the activity reachable.
    viewDataCheckText1.setOnClickListener(null);
    viewDataCheckText1 = null;
    viewDataCheckText2.setOnClickListener(null);
    viewDataCheckText2 = null;
    viewDataCheckText3.setOnClickListener(null);
    viewDataCheckText3 = null;
    viewTopbarRight.setOnClickListener(null);
    viewTopbarRight = null;
    viewExchangeButton.setOnClickListener(null);
    viewExchangeButton = null;
  }
}
