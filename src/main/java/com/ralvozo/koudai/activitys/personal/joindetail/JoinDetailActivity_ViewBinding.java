/*
 * Fills JoinDetailActivity's three view fields with views found by id in the source view, failing
 * if a required view is missing or has the wrong type. unbind nulls those fields again.
 */
package com.ralvozo.koudai.activitys.personal.joindetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class JoinDetailActivity_ViewBinding implements Unbinder {
  private JoinDetailActivity target;

  @UiThread
  public JoinDetailActivity_ViewBinding(JoinDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.joindetail_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLoadingview = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingview'", LinearLayout.class);
    target.mNoDataview = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoDataview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinDetailActivity target = this.target;
    // unbind may run only once per binding; a second call throws because target was cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mLoadingview = null;
    target.mNoDataview = null;
  }
}
