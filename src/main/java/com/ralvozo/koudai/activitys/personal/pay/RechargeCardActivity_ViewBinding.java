/*
 * Binds the recharge card screen's views and click handlers to RechargeCardActivity's fields and
 * methods. The constructor finds each required view, throwing if one is missing or has the wrong
 * type, and routes three taps through debounced listeners. unbind may run only once; it nulls the
 * five view fields and detaches each listener.
 */
package com.ralvozo.koudai.activitys.personal.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class RechargeCardActivity_ViewBinding implements Unbinder {
  private RechargeCardActivity target;

  /**
   * Only views with click handlers are kept here, so unbind can remove their listeners later.
   */
  private View cardTxt2ClickView;
  private View rechargeBtnView;
  private View buyCardView;

  @UiThread
  public RechargeCardActivity_ViewBinding(RechargeCardActivity target, View source) {
    this.target = target;

    target.mAccount = Utils.findRequiredViewAsType(source, R.id.recharge_card_account, "field 'mAccount'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.recharge_card_password, "field 'mPassword'", EditText.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.recharge_card_view, "field 'mCardView'", LinearLayout.class);
    target.mCardTxt1 = Utils.findRequiredViewAsType(source, R.id.pay_card_txt1, "field 'mCardTxt1'", LinearLayout.class);
    View view;
    // The remark container is both a bound field and a click target, so it is looked up once and
    // cast to LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.pay_card_txt2, "field 'mCardTxt2' and method 'onClickPayCardRemark'");
    target.mCardTxt2 = Utils.castView(view, R.id.pay_card_txt2, "field 'mCardTxt2'", LinearLayout.class);
    cardTxt2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPayCardRemark();
      }
    });
    // The submit and buy buttons are not kept on the activity; they are looked up only to attach
    // their handlers.
    view = Utils.findRequiredView(source, R.id.recharge_card_btn, "method 'onClickRechargeBtn'");
    rechargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRechargeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_buycard, "method 'onClickBuyCard'");
    buyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBuyCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeCardActivity target = this.target;
    // A cleared target means unbind already ran; failing here avoids a null dereference on the
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccount = null;
    target.mPassword = null;
    target.mCardView = null;
    target.mCardTxt1 = null;
    target.mCardTxt2 = null;

    // Detaching the listeners removes the anonymous classes that reference the activity.
    cardTxt2ClickView.setOnClickListener(null);
    cardTxt2ClickView = null;
    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;
    buyCardView.setOnClickListener(null);
    buyCardView = null;
  }
}
