/*
 * Binds the goods detail menu view holder to its layout by storing the required
 * GoodsDetailMenuView into mMenuView. No click listener is set here. unbind nulls the field once
 * and throws IllegalStateException on a second call.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.views.GoodsDetailMenuView;

public class GoodsDetailAdapter$GoodsDetailMenuViewHolder_ViewBinding implements Unbinder {
  private GoodsDetailAdapter.GoodsDetailMenuViewHolder target;

  @UiThread
  public GoodsDetailAdapter$GoodsDetailMenuViewHolder_ViewBinding(
      GoodsDetailAdapter.GoodsDetailMenuViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks goodsdetail_menuview or if that view is not a
    // GoodsDetailMenuView.
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.goodsdetail_menuview, "field 'mMenuView'", GoodsDetailMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailAdapter.GoodsDetailMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuView = null;
  }
}
