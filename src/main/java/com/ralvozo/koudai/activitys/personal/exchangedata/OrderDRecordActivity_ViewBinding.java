/*
 * Connects the four views that OrderDRecordActivity uses to its fields by looking each one up by
 * id in source and checking its type. None of these views gets a listener here. unbind clears the
 * fields and may be called only once.
 */
package com.ralvozo.koudai.activitys.personal.exchangedata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class OrderDRecordActivity_ViewBinding implements Unbinder {
  private OrderDRecordActivity target;

  @UiThread
  public OrderDRecordActivity_ViewBinding(OrderDRecordActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoDataView'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDRecordActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.mNoDataView = null;
    target.mLoadingView = null;
  }
}
