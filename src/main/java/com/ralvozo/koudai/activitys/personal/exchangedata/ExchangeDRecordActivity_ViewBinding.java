/*
 * Connects an ExchangeDRecordActivity to its layout by looking up the loading view, empty-state
 * view, record list and pull-to-refresh container by id and storing them in the activity's fields.
 * Each lookup fails if its view is missing or has another type. unbind clears those fields and can
 * run only once, because a second call finds target null and throws.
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

public class ExchangeDRecordActivity_ViewBinding implements Unbinder {
    private ExchangeDRecordActivity target;

    @UiThread
    public ExchangeDRecordActivity_ViewBinding(ExchangeDRecordActivity target, View view) {
        this.target = target;
        target.mLoadingView = Utils.findRequiredViewAsType(view, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
        target.mNodataView = Utils.findRequiredViewAsType(view, R.id.common_nodataview, "field 'mNodataView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.exchange_record_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(view, R.id.exchange_record_swipe, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeDRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields is what lets the guard above catch a repeated
        // unbind.
        this.target = null;

        target.mLoadingView = null;
        target.mNodataView = null;
        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
    }
}
