/*
 * Binds the show record view holder to its comment item layout. The head image is looked up once,
 * stored in mHeadImg and given a debounced listener that calls onClickHeadImage. The user name,
 * content, image list, time and period views then fill the remaining fields. unbind nulls all six
 * fields and removes the listener, and throws if called twice.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class GoodsDetailAdapter$GoodsDetailShowRecordViewHolder_ViewBinding implements Unbinder {
  private GoodsDetailAdapter.GoodsDetailShowRecordViewHolder target;

  private View headImgView;

  @UiThread
  public GoodsDetailAdapter$GoodsDetailShowRecordViewHolder_ViewBinding(
      final GoodsDetailAdapter.GoodsDetailShowRecordViewHolder target, View source) {
    this.target = target;

    View view;
    // A single lookup feeds both the field and the click listener. castView then throws unless the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.comment_head, "field 'mHeadImg' and method 'onClickHeadImage'");
    target.mHeadImg = Utils.castView(view, R.id.comment_head, "field 'mHeadImg'", ImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeadImage();
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.comment_username, "field 'mUserName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mContent'", TextView.class);
    // The comment images are a nested RecyclerView. This binding only stores it, and its adapter
    // and layout manager are left to the holder's own code.
    target.mGoodsImgRecyclerview = Utils.findRequiredViewAsType(source, R.id.comment_image_recyclerview, "field 'mGoodsImgRecyclerview'", RecyclerView.class);
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mCommentTime'", TextView.class);
    target.mCommentPeriod = Utils.findRequiredViewAsType(source, R.id.comment_period, "field 'mCommentPeriod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailAdapter.GoodsDetailShowRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mUserName = null;
    target.mContent = null;
    target.mGoodsImgRecyclerview = null;
    target.mCommentTime = null;
    target.mCommentPeriod = null;

    // headImgView keeps the view after target.mHeadImg is nulled, which lets the listener holding
    // the captured target be removed.
    headImgView.setOnClickListener(null);
    headImgView = null;
  }
}
