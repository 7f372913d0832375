/*
 * Binds the seven views of a latest-announcement row onto LastestAnnounceAdapter's holder: one
 * image and six text fields. unbind releases them. The adapter's bindData writes into these
 * fields, so they must be bound before any row is bound.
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

public class LastestAnnounceAdapter$LastestAnnounceViewHolder_ViewBinding implements Unbinder {
  private LastestAnnounceAdapter.LastestAnnounceViewHolder target;

  @UiThread
  public LastestAnnounceAdapter$LastestAnnounceViewHolder_ViewBinding(
      LastestAnnounceAdapter.LastestAnnounceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the row layout or the
    // view has another type. A layout change that drops an id therefore fails as soon as the first
    // holder is created.
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'mGoodsImg'", ImageView.class);
    target.mGoodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'mGoodsTitle'", TextView.class);
    target.mGoodsNo = Utils.findRequiredViewAsType(source, R.id.goods_no, "field 'mGoodsNo'", TextView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.goods_nickname, "field 'mNickname'", TextView.class);
    target.mGoodsLuckyNum = Utils.findRequiredViewAsType(source, R.id.goods_lucky_num, "field 'mGoodsLuckyNum'", TextView.class);
    target.mGoodsJoinTimes = Utils.findRequiredViewAsType(source, R.id.goods_jointimes, "field 'mGoodsJoinTimes'", TextView.class);
    target.mGoodsCreateTime = Utils.findRequiredViewAsType(source, R.id.goods_createtime, "field 'mGoodsCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastestAnnounceAdapter.LastestAnnounceViewHolder target = this.target;
    // A binding can be released once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImg = null;
    target.mGoodsTitle = null;
    target.mGoodsNo = null;
    target.mNickname = null;
    target.mGoodsLuckyNum = null;
    target.mGoodsJoinTimes = null;
    target.mGoodsCreateTime = null;
  }
}
