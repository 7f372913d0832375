/*
 * Binds the history record view holder to its list item layout. The constructor resolves thirteen
 * typed child views into the holder's fields. It also sets debounced click listeners on the user
 * head layout and the root view, which call onClickHeadImage and onClickRootView on the holder.
 * unbind clears those fields and listeners exactly once, and a repeated call throws
 * IllegalStateException.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoodsDetailAdapter$GoodsDetailHistoryRecordViewHolder_ViewBinding implements Unbinder {
  private GoodsDetailAdapter.GoodsDetailHistoryRecordViewHolder target;

  /**
   * Held only so unbind can detach its click listener. The holder itself receives the separate
   * mUserHead image, not this layout.
   */
  private View userHeadLayoutView;

  private View luckyRootView;

  @UiThread
  public GoodsDetailAdapter$GoodsDetailHistoryRecordViewHolder_ViewBinding(
      final GoodsDetailAdapter.GoodsDetailHistoryRecordViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // has the wrong class. mUserHead and mJoinTagUser are typed as ImageView and CircleImageView,
    // so the layout views must match those types.
    target.mPeriodText = Utils.findRequiredViewAsType(source, R.id.list_item_goodsdetail_lucky_period, "field 'mPeriodText'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.list_item_goodsdetail_lucky_time, "field 'mCreateTime'", TextView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.list_item_goodsdetail_userhead, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.list_item_goodsdetail_lucky_nickname, "field 'mUserName'", TextView.class);
    target.mUserRoyal = Utils.findRequiredViewAsType(source, R.id.list_item_goodsdetail_userroyal, "field 'mUserRoyal'", ImageView.class);
    target.mBuyCounts = Utils.findRequiredViewAsType(source, R.id.list_item_goodsdetail_buycounts, "field 'mBuyCounts'", TextView.class);
    target.mBuyNo = Utils.findRequiredViewAsType(source, R.id.list_item_goodsdetail_lucky_num, "field 'mBuyNo'", TextView.class);
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.goodsdetail_message_layout, "field 'mMessageLayout'", LinearLayout.class);
    target.mTimerLayout = Utils.findRequiredViewAsType(source, R.id.list_item_goods_time_layout, "field 'mTimerLayout'", LinearLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.list_item_goods_time, "field 'mTime'", TextView.class);
    target.mJoinTagLayout = Utils.findRequiredViewAsType(source, R.id.list_item_goodsdetail_jointag_layout, "field 'mJoinTagLayout'", FrameLayout.class);
    target.mJoinTagUser = Utils.findRequiredViewAsType(source, R.id.list_item_goodsdetail_myuserhead, "field 'mJoinTagUser'", CircleImageView.class);
    target.mUnJoinTagText = Utils.findRequiredViewAsType(source, R.id.list_item_goodsdetail_unjointag_text, "field 'mUnJoinTagText'", TextView.class);
    // The clickable head area is the enclosing layout rather than the mUserHead image. A tap
    // anywhere in that layout triggers onClickHeadImage.
    view = Utils.findRequiredView(source, R.id.list_item_goodsdetail_userhead_layout, "method 'onClickHeadImage'");
    userHeadLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeadImage();
      }
    });
    // The root of the item gets its own listener. A tap on the head layout may also sit inside
    // this root view, and Android's normal view dispatch decides which of the two handlers runs.
    view = Utils.findRequiredView(source, R.id.list_item_goodsdetail_lucky_root, "method 'onClickRootView'");
    luckyRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRootView();
      }
    });
  }

  /**
   * Nulls the target field first, so a second call fails on the null check instead of clearing
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailAdapter.GoodsDetailHistoryRecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPeriodText = null;
    target.mCreateTime = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mUserRoyal = null;
    target.mBuyCounts = null;
    target.mBuyNo = null;
    target.mMessageLayout = null;
    target.mTimerLayout = null;
    target.mTime = null;
    target.mJoinTagLayout = null;
    target.mJoinTagUser = null;
    target.mUnJoinTagText = null;

    // Both listeners hold the target captured at construction, so they are removed here to cut
    // that reference.
    userHeadLayoutView.setOnClickListener(null);
    userHeadLayoutView = null;
    luckyRootView.setOnClickListener(null);
    luckyRootView = null;
  }
}
