/*
 * Finds the four views the fragment's list screen needs in its inflated root and stores them on
 * the fragment, and unbind sets them back to null. The constructor throws when an id is missing or
 * has another view type, so the layout must contain every id listed here.
 */
package com.ralvozo.koudai.activitys.personal.redpackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class RedPackageFragment_ViewBinding implements Unbinder {
  private RedPackageFragment target;

  @UiThread
  public RedPackageFragment_ViewBinding(RedPackageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_redpackage_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.personal_redpackage_swiperefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mNodataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNodataView'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackageFragment target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.mNodataView = null;
    target.mLoadingView = null;
  }
}
