/*
 * Binds GoodsDetailActivity's views by id into its fields and connects four click targets to its
 * handler methods; unbind undoes both. The constructor looks each id up in the source view and
 * casts it to the field's type. It keeps the four click views so unbind can detach their
 * listeners. unbind may run only once: it clears target first, and any second call throws.
 */
package com.ralvozo.koudai.activitys.home.goodsdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.views.GoodsDetailMenuView;
import com.ralvozo.koudai.views.TreasureView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {

  /**
   * Non-null only between construction and unbind; unbind checks it to reject a second call.
   */
  private GoodsDetailActivity target;

  /**
   * The click views are kept only so unbind can remove their listeners.
   */
  private View joinBtnView;

  private View allInBtnView;

  private View backView;

  private View shareView;

  /**
   * Every lookup is required: a missing id or a wrong view type throws while binding, with the
   * quoted field description in the message.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.goodsdetail_swipefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.goodsdetail_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLoadinglayout = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadinglayout'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.goodsdetail_bottomlayout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mJoinStateTxt = Utils.findRequiredViewAsType(source, R.id.goodsdetail_join_statetxt, "field 'mJoinStateTxt'", TextView.class);
    // The join button is both a field and a click target, so it is looked up once, cast into the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.goodsdetail_join_btn, "field 'mJoinBtn' and method 'OnClickJoinButton'");
    target.mJoinBtn = Utils.castView(view, R.id.goodsdetail_join_btn, "field 'mJoinBtn'", TextView.class);
    joinBtnView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickJoinButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.goodsdetail_allin_btn, "field 'mAllInBtn' and method 'OnClickAllInButton'");
    target.mAllInBtn = Utils.castView(view, R.id.goodsdetail_allin_btn, "field 'mAllInBtn'", TextView.class);
    allInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickAllInButton();
      }
    });
    target.mTreasureView = Utils.findRequiredViewAsType(source, R.id.home_treasureview, "field 'mTreasureView'", TreasureView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.goodsdetail_top_bar, "field 'mTopBar'", LinearLayout.class);
    target.mTopBack = Utils.findRequiredViewAsType(source, R.id.main_topbar_back_img, "field 'mTopBack'", ImageView.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.main_topbar_title, "field 'mTopTitle'", TextView.class);
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.goodsdetail_menuview, "field 'mMenuView'", GoodsDetailMenuView.class);
    // The field is a plain View, so no cast is needed.
    target.mTopView = Utils.findRequiredView(source, R.id.goodsdetail_fake_view, "field 'mTopView'");
    // The back and share views are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.main_topbar_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_topbar_right, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // Clearing target before the fields makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerview = null;
    target.mLoadinglayout = null;
    target.mBottomLayout = null;
    target.mJoinStateTxt = null;
    target.mJoinBtn = null;
    target.mAllInBtn = null;
    target.mTreasureView = null;
    target.mTopBar = null;
    target.mTopBack = null;
    target.mTopTitle = null;
    target.mMenuView = null;
    target.mTopView = null;

    // Detaching the listeners means the views no longer hold this binder, and through it the
    // activity.
    joinBtnView.setOnClickListener(null);
    joinBtnView = null;
    allInBtnView.setOnClickListener(null);
    allInBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
