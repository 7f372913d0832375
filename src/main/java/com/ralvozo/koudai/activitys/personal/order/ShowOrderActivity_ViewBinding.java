/*
 * Fills ShowOrderActivity's four view fields from the source view by id and clears them again in
 * unbind. A second unbind throws IllegalStateException, because the first call nulls the target.
 */
package com.ralvozo.koudai.activitys.personal.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ShowOrderActivity_ViewBinding implements Unbinder {
  private ShowOrderActivity target;

  @UiThread
  public ShowOrderActivity_ViewBinding(ShowOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the string
    // names the field in that error.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.order_swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.order_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingLayout'", LinearLayout.class);
    target.mNoResultLayout = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoResultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerview = null;
    target.mLoadingLayout = null;
    target.mNoResultLayout = null;
  }
}
