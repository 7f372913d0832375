/*
 * Binds the join record view holder to its list item. The head image serves as both a field and a
 * click target, wired through a single lookup, and its debounced listener calls onClickHeadImage.
 * The remaining four text views are plain typed lookups. unbind nulls all five fields and removes
 * the listener, throwing if it runs twice.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class GoodsDetailAdapter$GoodsDetailJoinRecordViewHolder_ViewBinding implements Unbinder {
  private GoodsDetailAdapter.GoodsDetailJoinRecordViewHolder target;

  private View userHeadView;

  @UiThread
  public GoodsDetailAdapter$GoodsDetailJoinRecordViewHolder_ViewBinding(
      final GoodsDetailAdapter.GoodsDetailJoinRecordViewHolder target, View source) {
    this.target = target;

    View view;
    // One untyped lookup is shared by the field and the listener. The description names both, so a
    // missing id reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.list_item_joinrecord_img, "field 'mUserHead' and method 'onClickHeadImage'");
    // castView throws if the found view is not an ImageView, so the listener is never attached to
    // a view of the wrong type.
    target.mUserHead = Utils.castView(view, R.id.list_item_joinrecord_img, "field 'mUserHead'", ImageView.class);
    // Kept separately because unbind nulls target.mUserHead but still needs this view to remove
    // its listener.
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeadImage();
      }
    });
    target.mUserNickname = Utils.findRequiredViewAsType(source, R.id.list_item_joinrecord_nickname, "field 'mUserNickname'", TextView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.list_item_joinrecord_address, "field 'mUserAddress'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.list_item_joinrecord_createtime, "field 'mCreateTime'", TextView.class);
    target.mJoinTimes = Utils.findRequiredViewAsType(source, R.id.list_item_joinrecord_times, "field 'mJoinTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailAdapter.GoodsDetailJoinRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHead = null;
    target.mUserNickname = null;
    target.mUserAddress = null;
    target.mCreateTime = null;
    target.mJoinTimes = null;

    // Listener removal uses the saved view, since the holder's field was already cleared above.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
  }
}
