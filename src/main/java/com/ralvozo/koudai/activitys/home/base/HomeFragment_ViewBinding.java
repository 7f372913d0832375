/*
 * Connects HomeFragment's @BindView fields and its classify click handler to views in the inflated
 * layout, and releases them on unbind. The constructor looks up each view by id and type and fails
 * if one is missing or has the wrong type. Clicks on the classify button pass through a debouncing
 * listener to onClickClassify. unbind clears the fields and the listener, and a second call
 * throws.
 */
package com.ralvozo.koudai.activitys.home.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.views.HomeMenuView;
import com.ralvozo.koudai.views.TreasureView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;
  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View classifyView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mHomeRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.home_swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.home_menu_layout, "field 'mHeadLayout'", HomeMenuView.class);
    target.mTreasureView = Utils.findRequiredViewAsType(source, R.id.home_treasureview, "field 'mTreasureView'", TreasureView.class);
    target.mLodingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLodingView'", LinearLayout.class);
    target.mNoResultLayout = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoResultLayout'", LinearLayout.class);
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_home_titlebar, "field 'mTitleBarLayout'", FrameLayout.class);
    classifyView = Utils.findRequiredView(source, R.id.main_home_classify, "method 'onClickClassify'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap opens ClassifyActivity once.
    classifyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClassify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeRecyclerView = null;
    target.mSwipeRefresh = null;
    target.mHeadLayout = null;
    target.mTreasureView = null;
    target.mLodingView = null;
    target.mNoResultLayout = null;
    target.mTitleBarLayout = null;

    classifyView.setOnClickListener(null);
    classifyView = null;

  }
}
