/*
 * Finds PresentRecordActivity's four annotated views in the given root view and assigns them to
 * its fields, and unbind clears those fields.
 */
package com.ralvozo.koudai.activitys.personal.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class PresentRecordActivity_ViewBinding implements Unbinder {
    private PresentRecordActivity target;

    @UiThread
    public PresentRecordActivity_ViewBinding(PresentRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong view type, and names the field
        // in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.present_record_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoDataView'", LinearLayout.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.present_record_swiperefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PresentRecordActivity target = this.target;
        // Unbinding twice is rejected because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are set to null so it no longer holds the views.
        target.mRecyclerView = null;
        target.mLoadingView = null;
        target.mNoDataView = null;
        target.mSwipeRefresh = null;
    }
}
