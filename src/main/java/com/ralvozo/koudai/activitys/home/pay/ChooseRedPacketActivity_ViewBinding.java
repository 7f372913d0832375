/*
 * Binds the activity's three annotated view fields. The constructor looks up each id in source and
 * casts it to the field's type; Utils.findRequiredViewAsType throws if a view is absent or of the
 * wrong type. unbind nulls the fields and drops its reference to the activity.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ChooseRedPacketActivity_ViewBinding implements Unbinder {
  private ChooseRedPacketActivity activity;

  @UiThread
  public ChooseRedPacketActivity_ViewBinding(ChooseRedPacketActivity target, View source) {
    this.activity = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chooseredpackage_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoDataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseRedPacketActivity target = this.activity;
    // A second unbind finds the activity reference already null and throws, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.activity = null;

    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mNoDataView = null;
  }
}
