/*
 * Wires a PaycustomViewHolder to the views of its row and later releases them. The constructor
 * looks up each required id in the source view and assigns it to the holder's field. unbind may
 * run only once; it nulls those fields and drops the target, so the holder keeps no view
 * references.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class PaymountAdapter$PaycustomViewHolder_ViewBinding implements Unbinder {
  private PaymountAdapter.PaycustomViewHolder target;

  @UiThread
  public PaymountAdapter$PaycustomViewHolder_ViewBinding(PaymountAdapter.PaycustomViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the quoted text names the
    // field in the error.
    target.mCustomLayout = Utils.findRequiredViewAsType(source, R.id.paymount_custom_layout, "field 'mCustomLayout'", LinearLayout.class);
    target.mCustomEditText = Utils.findRequiredViewAsType(source, R.id.paymount_custom_txt, "field 'mCustomEditText'", EditText.class);
    target.mFluxTxt = Utils.findRequiredViewAsType(source, R.id.paymount_custom_extra_txt, "field 'mFluxTxt'", TextView.class);
    target.mChooseTag = Utils.findRequiredViewAsType(source, R.id.paymount_pay_tag, "field 'mChooseTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymountAdapter.PaycustomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomLayout = null;
    target.mCustomEditText = null;
    target.mFluxTxt = null;
    target.mChooseTag = null;
  }
}
