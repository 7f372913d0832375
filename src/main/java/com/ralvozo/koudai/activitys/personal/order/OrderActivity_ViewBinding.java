/*
 * Fills OrderActivity's five view fields with views found by id in the source view; a missing view
 * or one of the wrong type makes the lookup fail. unbind nulls all five fields and may run only
 * once.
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
import com.ralvozo.koudai.views.OrderSelectedView;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's description, which is used in the failure message when the
    // view is missing or has another type.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.order_swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.order_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingLayout'", LinearLayout.class);
    target.mNoResultLayout = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoResultLayout'", LinearLayout.class);
    target.mSelectedView = Utils.findRequiredViewAsType(source, R.id.order_selectedview, "field 'mSelectedView'", OrderSelectedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // Clearing target first means a second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerview = null;
    target.mLoadingLayout = null;
    target.mNoResultLayout = null;
    target.mSelectedView = null;
  }
}
