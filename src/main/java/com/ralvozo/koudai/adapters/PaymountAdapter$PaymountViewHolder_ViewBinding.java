/*
 * Connects a PaymountViewHolder to the six views of its row and clears them again. The constructor
 * resolves every id against the source view, so a layout lacking any of them fails when the holder
 * is created, not when it is bound. unbind nulls all six fields and the target, and throws
 * IllegalStateException if called a second time.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class PaymountAdapter$PaymountViewHolder_ViewBinding implements Unbinder {
  private PaymountAdapter.PaymountViewHolder target;

  @UiThread
  public PaymountAdapter$PaymountViewHolder_ViewBinding(PaymountAdapter.PaymountViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife.bind in PaymountViewHolder's constructor builds this binding before that
    // constructor sets a click listener on mMoneyLayout, so the field is filled by then.
    target.mMoneyLayout = Utils.findRequiredViewAsType(source, R.id.paymount_money_layout, "field 'mMoneyLayout'", LinearLayout.class);
    target.mChooseTag = Utils.findRequiredViewAsType(source, R.id.paymount_pay_tag, "field 'mChooseTag'", ImageView.class);
    target.mPaymount = Utils.findRequiredViewAsType(source, R.id.recharge_pay_amount, "field 'mPaymount'", TextView.class);
    target.mFluxText = Utils.findRequiredViewAsType(source, R.id.recharge_pay_tips, "field 'mFluxText'", TextView.class);
    target.mRedpacketLayout = Utils.findRequiredViewAsType(source, R.id.recharge_redpacketlayout, "field 'mRedpacketLayout'", LinearLayout.class);
    target.mPayExtraGet = Utils.findRequiredViewAsType(source, R.id.recharge_redpackettext, "field 'mPayExtraGet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymountAdapter.PaymountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoneyLayout = null;
    target.mChooseTag = null;
    target.mPaymount = null;
    target.mFluxText = null;
    target.mRedpacketLayout = null;
    target.mPayExtraGet = null;
  }
}
