/*
 * Binds the recharge screen's views and click handlers, wiring layout views into
 * RechargeActivity's fields and sending three taps to its methods. The constructor looks up every
 * view in the given source view; a missing id or wrong type throws there, not at first use. unbind
 * must be called at most once after construction. It clears the activity's fields and detaches the
 * three listeners, so the activity and views stop referencing each other.
 */
package com.ralvozo.koudai.activitys.personal.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which also marks that the bindings have
   * already been cleared.
   */
  private RechargeActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners; the other views
   * need no listener cleanup.
   */
  private View serviceProtocolView;
  private View checkMoreLayoutView;
  private View payButtonView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.mContentview = Utils.findRequiredViewAsType(source, R.id.recharge_scrollview, "field 'mContentview'", ScrollView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingLayout'", LinearLayout.class);
    target.mExtraGet = Utils.findRequiredViewAsType(source, R.id.personal_recharge_extraget, "field 'mExtraGet'", TextView.class);
    View view;
    // This view serves as both a field and a click target, so it is found once as a plain View and
    // then cast to TextView. The cast gives a clearer error if the id points at another widget
    // type.
    view = Utils.findRequiredView(source, R.id.recharge_pay_service_protocol, "field 'mServiceProtocol' and method 'onCheckService'");
    target.mServiceProtocol = Utils.castView(view, R.id.recharge_pay_service_protocol, "field 'mServiceProtocol'", TextView.class);
    serviceProtocolView = view;
    // DebouncingOnClickListener drops a repeated tap that comes before the first one is handled,
    // so onCheckService runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckService();
      }
    });
    target.mExtragetLayout = Utils.findRequiredViewAsType(source, R.id.personal_recharge_extraget_layout, "field 'mExtragetLayout'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recharge_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoDataView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_checkmore_layout, "field 'mCheckmoreLayout' and method 'onClickCheckMoreLayout'");
    target.mCheckmoreLayout = Utils.castView(view, R.id.pay_checkmore_layout, "field 'mCheckmoreLayout'", LinearLayout.class);
    checkMoreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckMoreLayout();
      }
    });
    target.mCheckMoreText = Utils.findRequiredViewAsType(source, R.id.pay_checkmore_text, "field 'mCheckMoreText'", TextView.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.recharge_item_layout, "field 'mItemLayout'", LinearLayout.class);
    // The pay button is not stored on the activity; it is only looked up to attach the payNow
    // click handler.
    view = Utils.findRequiredView(source, R.id.recharge_pay_button, "method 'payNow'");
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // This guard makes a second unbind call fail fast instead of calling setOnClickListener on the
    // listener views, which have already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentview = null;
    target.mLoadingLayout = null;
    target.mExtraGet = null;
    target.mServiceProtocol = null;
    target.mExtragetLayout = null;
    target.mRecyclerview = null;
    target.mNoDataView = null;
    target.mCheckmoreLayout = null;
    target.mCheckMoreText = null;
    target.mItemLayout = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so views that
    // outlive the activity do not keep it alive.
    serviceProtocolView.setOnClickListener(null);
    serviceProtocolView = null;
    checkMoreLayoutView.setOnClickListener(null);
    checkMoreLayoutView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
