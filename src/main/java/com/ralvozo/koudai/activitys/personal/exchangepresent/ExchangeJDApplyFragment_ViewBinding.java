/*
 * Connects an ExchangeJDApplyFragment to its inflated view. The constructor fills the three view
 * fields and routes confirm-button clicks to submit through a debouncing listener. unbind, which
 * may run only once, clears those fields and the listener.
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.views.ClearEditText;

public class ExchangeJDApplyFragment_ViewBinding implements Unbinder {
  private ExchangeJDApplyFragment target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View viewSureBtn;

  @UiThread
  public ExchangeJDApplyFragment_ViewBinding(final ExchangeJDApplyFragment target, View source) {
    this.target = target;

    View view;
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.exchange_kami_chose_edit, "field 'mUserId'", ClearEditText.class);
    target.mNodataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNodataView'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
    // The confirm button is bound only for its click; a missing id throws here with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.exchange_sure_btn, "method 'submit'");
    viewSureBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeJDApplyFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserId = null;
    target.mNodataView = null;
    target.mLoadingView = null;

    viewSureBtn.setOnClickListener(null);
    viewSureBtn = null;
  }
}
