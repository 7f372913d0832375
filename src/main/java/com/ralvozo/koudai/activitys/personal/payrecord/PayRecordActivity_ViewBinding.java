/*
 * Looks up the recycler view, swipe-refresh layout, no-data panel and loading panel in the source
 * view, assigns them to a PayRecordActivity, and clears them again on unbind. The constructor must
 * run before the activity uses any of those fields.
 */
package com.ralvozo.koudai.activitys.personal.payrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class PayRecordActivity_ViewBinding implements Unbinder {
	private PayRecordActivity target;

	@UiThread
	public PayRecordActivity_ViewBinding(PayRecordActivity target, View source) {
		this.target = target;

		target.mRecordrView = Utils.findRequiredViewAsType(source, R.id.pay_record_recyclerview, "field 'mRecordrView'", RecyclerView.class);
		target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.pay_record_swiperefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
		target.mNoResultView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoResultView'", LinearLayout.class);
		target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PayRecordActivity target = this.target;
		// Nulling this.target first makes any later unbind call throw instead of clearing the
		// fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecordrView = null;
		target.mSwipeRefresh = null;
		target.mNoResultView = null;
		target.mLoadingView = null;
	}
}
