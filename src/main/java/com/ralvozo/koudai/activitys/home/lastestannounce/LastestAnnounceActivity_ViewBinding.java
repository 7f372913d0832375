/*
 * Butter Knife view binding for LastestAnnounceActivity. The constructor looks up four views in
 * source by id and assigns them to the activity's fields. unbind clears those fields and drops the
 * target reference.
 */
package com.ralvozo.koudai.activitys.home.lastestannounce;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class LastestAnnounceActivity_ViewBinding implements Unbinder {
    private LastestAnnounceActivity target;

    @UiThread
    public LastestAnnounceActivity_ViewBinding(LastestAnnounceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType requires the view to exist with the given type; the quoted field
        // name is used in its error message.
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.announce_swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.announce_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mLodingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLodingView'", LinearLayout.class);
        target.mNoResultLayout = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoResultLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LastestAnnounceActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.mRecyclerview = null;
        target.mLodingView = null;
        target.mNoResultLayout = null;
    }
}
