/*
 * Binds the phone card holder's seven views: chooser, carrier icon, title, number, money, account
 * and password. These sit on top of the root layout and dash line that the shared card binding
 * sets. The parent constructor runs first. Unbind clears the seven fields and then calls the
 * parent's unbind to clear the base two. Its ids come from the phone row layout rather than from
 * the ids the JD and QQ bindings use.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ExchangeKamiAdapter$ExchangePhoneCardViewHolder_ViewBinding extends ExchangeKamiAdapter$ExchangeCardViewHolder_ViewBinding {
  /**
   * Separate from the parent's own target field; unbind sets it to null so a second call throws.
   */
  private ExchangeKamiAdapter.ExchangePhoneCardViewHolder target;

  @UiThread
  public ExchangeKamiAdapter$ExchangePhoneCardViewHolder_ViewBinding(ExchangeKamiAdapter.ExchangePhoneCardViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // Throws if the row lacks this id or the view found is not a CheckedTextView.
    target.mChooseTag = Utils.findRequiredViewAsType(source, R.id.muti_phone_kami_choose_tag, "field 'mChooseTag'", CheckedTextView.class);
    target.mCCIcon = Utils.findRequiredViewAsType(source, R.id.kami_phone_cc_icon, "field 'mCCIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.kami_phone_cc_title, "field 'mTitle'", TextView.class);
    target.mSizeCount = Utils.findRequiredViewAsType(source, R.id.kami_phone_number, "field 'mSizeCount'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.kami_phone_cc_money, "field 'mMoney'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.kami_phone_cc_account, "field 'mAccount'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.kami_phone_cc_password, "field 'mPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeKamiAdapter.ExchangePhoneCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseTag = null;
    target.mCCIcon = null;
    target.mTitle = null;
    target.mSizeCount = null;
    target.mMoney = null;
    target.mAccount = null;
    target.mPassword = null;

    super.unbind();
  }
}
