/*
 * Stores the two goods slot containers of a home goods row, found as LinearLayouts by their data1
 * and data2 ids, on the goods holder; unbind clears them along with the target. Both slots are
 * required, so a row layout lacking either id fails at binding even when the row will show only
 * one goods item.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class HomeAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.GoodsViewHolder target;

  @UiThread
  public HomeAdapter$GoodsViewHolder_ViewBinding(HomeAdapter.GoodsViewHolder target, View source) {
    this.target = target;
    target.mGoods1 = Utils.findRequiredViewAsType(source, R.id.list_item_home_goods_data1, "field 'mGoods1'", LinearLayout.class);
    target.mGoods2 = Utils.findRequiredViewAsType(source, R.id.list_item_home_goods_data2, "field 'mGoods2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.GoodsViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mGoods1 = null;
    target.mGoods2 = null;
  }
}
