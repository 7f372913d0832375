/*
 * Binds the five views of the recharge result screen to RechargeResultActivity's fields. No click
 * listeners are bound here; the activity attaches the button's listener itself. A missing id or
 * wrong view type throws in the constructor.
 */
package com.ralvozo.koudai.activitys.personal.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class RechargeResultActivity_ViewBinding implements Unbinder {
  private RechargeResultActivity target;

  @UiThread
  public RechargeResultActivity_ViewBinding(RechargeResultActivity target, View source) {
    this.target = target;

    target.mStateImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'mStateImg'", ImageView.class);
    target.mStatusTx = Utils.findRequiredViewAsType(source, R.id.pay_status_text, "field 'mStatusTx'", TextView.class);
    target.mStatusDetail = Utils.findRequiredViewAsType(source, R.id.pay_status_detail_text, "field 'mStatusDetail'", TextView.class);
    target.mSureBtn = Utils.findRequiredViewAsType(source, R.id.pay_sure_btn, "field 'mSureBtn'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeResultActivity target = this.target;
    // The null target marks that bindings were already cleared, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateImg = null;
    target.mStatusTx = null;
    target.mStatusDetail = null;
    target.mSureBtn = null;
    target.mLoadingLayout = null;
  }
}
