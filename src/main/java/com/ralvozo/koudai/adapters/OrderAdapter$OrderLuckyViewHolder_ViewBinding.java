/*
 * Binds the lucky-order holder's two buttons and its lucky text on top of the shared views bound
 * by the parent constructor, and clears those three on unbind before handing over to the parent.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class OrderAdapter$OrderLuckyViewHolder_ViewBinding extends OrderAdapter$OrderBaseViewHolder_ViewBinding {
  private OrderAdapter.OrderLuckyViewHolder target;

  @UiThread
  public OrderAdapter$OrderLuckyViewHolder_ViewBinding(OrderAdapter.OrderLuckyViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // These ids use the item_list prefix rather than list_item, so the lucky row layout must
    // declare them under exactly these names.
    target.goods_btn1 = Utils.findRequiredViewAsType(source, R.id.item_list_order_lucky_btn1, "field 'goods_btn1'", TextView.class);
    target.goods_btn2 = Utils.findRequiredViewAsType(source, R.id.item_list_order_lucky_btn2, "field 'goods_btn2'", TextView.class);
    target.mLuckText = Utils.findRequiredViewAsType(source, R.id.item_list_order_lucky, "field 'mLuckText'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.OrderLuckyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goods_btn1 = null;
    target.goods_btn2 = null;
    target.mLuckText = null;

    super.unbind();
  }
}
