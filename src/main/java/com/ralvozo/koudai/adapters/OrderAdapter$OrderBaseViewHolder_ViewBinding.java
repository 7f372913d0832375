/*
 * Connects an order row holder to its six shared child views: the constructor finds each one by id
 * in the source view and stores it in the holder, and unbind clears them again. The per-state
 * bindings extend this class. They run this constructor before binding their own views and finish
 * their own unbind with this one.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class OrderAdapter$OrderBaseViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.OrderBaseViewHolder target;

  @UiThread
  public OrderAdapter$OrderBaseViewHolder_ViewBinding(OrderAdapter.OrderBaseViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // every row layout using this holder must contain all six ids.
    target.goods_img = Utils.findRequiredViewAsType(source, R.id.list_item_order_img, "field 'goods_img'", ImageView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.list_item_order_goodsname, "field 'goods_name'", TextView.class);
    target.goods_issue = Utils.findRequiredViewAsType(source, R.id.list_item_order_issue, "field 'goods_issue'", TextView.class);
    target.goods_join_times = Utils.findRequiredViewAsType(source, R.id.list_item_order_join_count, "field 'goods_join_times'", TextView.class);
    target.goods_root_layout = Utils.findRequiredViewAsType(source, R.id.list_item_order_layout, "field 'goods_root_layout'", RelativeLayout.class);
    target.mJoinDetail = Utils.findRequiredViewAsType(source, R.id.list_item_order_join_detail, "field 'mJoinDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.OrderBaseViewHolder target = this.target;
    // A second call finds the target already null and throws, so unbind can run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goods_img = null;
    target.goods_name = null;
    target.goods_issue = null;
    target.goods_join_times = null;
    target.goods_root_layout = null;
    target.mJoinDetail = null;
  }
}
