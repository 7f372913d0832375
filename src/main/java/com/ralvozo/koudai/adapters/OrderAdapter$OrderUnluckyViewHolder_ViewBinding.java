/*
 * Binds the unlucky-order holder's name text, count text and single button after the shared views
 * bound by the parent constructor. unbind clears these three and then calls the parent to clear
 * the rest.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class OrderAdapter$OrderUnluckyViewHolder_ViewBinding extends OrderAdapter$OrderBaseViewHolder_ViewBinding {
  private OrderAdapter.OrderUnluckyViewHolder target;

  @UiThread
  public OrderAdapter$OrderUnluckyViewHolder_ViewBinding(OrderAdapter.OrderUnluckyViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.lucky_name = Utils.findRequiredViewAsType(source, R.id.list_item_order_luckyname, "field 'lucky_name'", TextView.class);
    target.lucky_num = Utils.findRequiredViewAsType(source, R.id.list_item_order_luckybuyname, "field 'lucky_num'", TextView.class);
    // Uses the same button id as the in-progress row, so both layouts must declare
    // list_item_order_btn1.
    target.goods_btn1 = Utils.findRequiredViewAsType(source, R.id.list_item_order_btn1, "field 'goods_btn1'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.OrderUnluckyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lucky_name = null;
    target.lucky_num = null;
    target.goods_btn1 = null;

    super.unbind();
  }
}
