/*
 * Binds the in-progress holder's four extra views (remaining count, total count, first button and
 * progress bar) after the parent constructor has bound the shared ones. unbind clears these four
 * before calling the parent's unbind for the shared views.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class OrderAdapter$OrderIngViewHolder_ViewBinding extends OrderAdapter$OrderBaseViewHolder_ViewBinding {
  /**
   * Kept apart from the parent's private target so the extra fields can be reached through the
   * subclass type.
   */
  private OrderAdapter.OrderIngViewHolder target;

  @UiThread
  public OrderAdapter$OrderIngViewHolder_ViewBinding(OrderAdapter.OrderIngViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.goods_surplus = Utils.findRequiredViewAsType(source, R.id.list_item_order_goods_surplus_amounts, "field 'goods_surplus'", TextView.class);
    target.goods_all_amounts = Utils.findRequiredViewAsType(source, R.id.list_item_order_goods_all_amounts, "field 'goods_all_amounts'", TextView.class);
    target.goods_btn1 = Utils.findRequiredViewAsType(source, R.id.list_item_order_btn1, "field 'goods_btn1'", TextView.class);
    target.goods_join_progress = Utils.findRequiredViewAsType(source, R.id.list_item_order_goods_progress, "field 'goods_join_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    OrderAdapter.OrderIngViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goods_surplus = null;
    target.goods_all_amounts = null;
    target.goods_btn1 = null;
    target.goods_join_progress = null;

    // Clears the shared views and the parent's own reference; the parent marks unbind with
    // CallSuper, so this call must stay.
    super.unbind();
  }
}
