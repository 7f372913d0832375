/*
 * Binds the aily card holder's chooser, number, money, account and password views from the row
 * view by id, on top of the root layout and dash line that the shared card binding sets. The
 * constructor runs the parent binding first, so the base fields are in place before these lookups.
 * Unbind clears this class's five fields and then calls the parent's unbind, so each binding level
 * nulls only the fields it set itself.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ExchangeKamiAdapter$ExchangeAilyCardViewHolder_ViewBinding extends ExchangeKamiAdapter$ExchangeCardViewHolder_ViewBinding {
  /**
   * Kept apart from the parent's private target; unbind sets it to null, which makes a second
   * unbind throw.
   */
  private ExchangeKamiAdapter.ExchangeAilyCardViewHolder target;

  @UiThread
  public ExchangeKamiAdapter$ExchangeAilyCardViewHolder_ViewBinding(ExchangeKamiAdapter.ExchangeAilyCardViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.mChooseTag = Utils.findRequiredViewAsType(source, R.id.exchange_kami_jd_choose_tag, "field 'mChooseTag'", CheckedTextView.class);
    target.mSizeCount = Utils.findRequiredViewAsType(source, R.id.exchange_kami_jd_num, "field 'mSizeCount'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.exchange_kami_jd_money, "field 'mMoney'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.exchange_kami_jd_account, "field 'mAccount'", TextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.exchange_kami_jd_password, "field 'mPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeKamiAdapter.ExchangeAilyCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChooseTag = null;
    target.mSizeCount = null;
    target.mMoney = null;
    target.mAccount = null;
    target.mPassword = null;

    super.unbind();
  }
}
