/*
 * Binds the waiting-state holder's remaining count, total count and progress bar on top of the
 * shared views; it binds no button, since that holder declares none. unbind clears the three
 * extras and then defers to the parent for the shared views and the parent's own reference.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class OrderAdapter$OrderWaitViewHolder_ViewBinding extends OrderAdapter$OrderBaseViewHolder_ViewBinding {
  private OrderAdapter.OrderWaitViewHolder target;

  @UiThread
  public OrderAdapter$OrderWaitViewHolder_ViewBinding(OrderAdapter.OrderWaitViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.goods_surplus = Utils.findRequiredViewAsType(source, R.id.list_item_order_goods_surplus_amounts, "field 'goods_surplus'", TextView.class);
    target.goods_all_amounts = Utils.findRequiredViewAsType(source, R.id.list_item_order_goods_all_amounts, "field 'goods_all_amounts'", TextView.class);
    target.goods_join_progress = Utils.findRequiredViewAsType(source, R.id.list_item_order_goods_progress, "field 'goods_join_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.OrderWaitViewHolder target = this.target;
    // Checked before anything is cleared, so a repeated unbind throws without touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goods_surplus = null;
    target.goods_all_amounts = null;
    target.goods_join_progress = null;

    super.unbind();
  }
}
