/*
 * Wires ToLotteryFragment's five view fields to views found by id in the given root, and clears
 * them again on unbind. Each lookup is required and typed, so a missing id or a view of the wrong
 * class fails at bind time rather than later when the view is used.
 */
package com.ralvozo.koudai.activitys.tolottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ToLotteryFragment_ViewBinding implements Unbinder {
  private ToLotteryFragment target;

  @UiThread
  public ToLotteryFragment_ViewBinding(ToLotteryFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.tolottery_swiperefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tolottery_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingLayout'", LinearLayout.class);
    target.mNoResultLayout = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoResultLayout'", LinearLayout.class);
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_home_titlebar, "field 'mTitleBarLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToLotteryFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mNoResultLayout = null;
    target.mTitleBarLayout = null;
  }
}
