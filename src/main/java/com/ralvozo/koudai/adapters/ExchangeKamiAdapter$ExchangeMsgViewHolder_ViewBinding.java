/*
 * Binds the message row's goods image, name and period views from the row view by id, and clears
 * them on unbind. Unlike the card bindings, it stands alone, with no parent binding to call.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ExchangeKamiAdapter$ExchangeMsgViewHolder_ViewBinding implements Unbinder {
  private ExchangeKamiAdapter.ExchangeMsgViewHolder target;

  @UiThread
  public ExchangeKamiAdapter$ExchangeMsgViewHolder_ViewBinding(ExchangeKamiAdapter.ExchangeMsgViewHolder target,
      View source) {
    this.target = target;

    // The quoted label names the field in the error that is thrown when the id is missing or has
    // the wrong type.
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.list_item_exchange_msg_img, "field 'mGoodsImg'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.list_item_exchange_msg_goodsname, "field 'mGoodsName'", TextView.class);
    target.mGoodsPeriod = Utils.findRequiredViewAsType(source, R.id.list_item_exchange_msg_period, "field 'mGoodsPeriod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeKamiAdapter.ExchangeMsgViewHolder target = this.target;
    // Target is nulled before the fields, so a repeated unbind fails at once with
    // IllegalStateException and leaves the holder untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImg = null;
    target.mGoodsName = null;
    target.mGoodsPeriod = null;
  }
}
