/*
 * Wires a grid goods holder to six views of its layout and later detaches them. The constructor
 * finds each view by id, casts it to the field's widget type and stores it on the holder. unbind
 * may run only once per binding: it clears the target reference and all six fields.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class GoodsGridAdapter$GoodsGridViewHolder_ViewBinding implements Unbinder {
  private GoodsGridAdapter.GoodsGridViewHolder target;

  @UiThread
  public GoodsGridAdapter$GoodsGridViewHolder_ViewBinding(GoodsGridAdapter.GoodsGridViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // source view or the view has another type, so a layout missing any of these ids breaks holder
    // construction.
    target.mGoodsImgView = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'mGoodsImgView'", ImageView.class);
    target.mGoodsTilte = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'mGoodsTilte'", TextView.class);
    target.mGoodsAllAmounts = Utils.findRequiredViewAsType(source, R.id.goods_all_amounts, "field 'mGoodsAllAmounts'", TextView.class);
    target.mGoodsSurAmounts = Utils.findRequiredViewAsType(source, R.id.goods_surplus_amounts, "field 'mGoodsSurAmounts'", TextView.class);
    target.mGoodsProgress = Utils.findRequiredViewAsType(source, R.id.goods_progress, "field 'mGoodsProgress'", ProgressBar.class);
    target.mGoodsJoinBtn = Utils.findRequiredViewAsType(source, R.id.goods_join_btn, "field 'mGoodsJoinBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsGridAdapter.GoodsGridViewHolder target = this.target;
    // Because this.target is nulled before the fields, a second unbind finds null and throws
    // instead of running again.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mGoodsImgView = null;
    target.mGoodsTilte = null;
    target.mGoodsAllAmounts = null;
    target.mGoodsSurAmounts = null;
    target.mGoodsProgress = null;
    target.mGoodsJoinBtn = null;
  }
}
