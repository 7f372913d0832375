/*
 * Attaches the activity's three annotated views and its back handler to the layout, and detaches
 * them on unbind. Each view is looked up by ID and type, throwing if absent. The back button gets
 * a debouncing listener that calls target.onBack().
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ExchangeVirtualActivity_ViewBinding implements Unbinder {
    private ExchangeVirtualActivity target;

    private View backView;

    @UiThread
    public ExchangeVirtualActivity_ViewBinding(final ExchangeVirtualActivity target, View source) {
        this.target = target;

        View view;
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoDataView'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
        target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.main_topbar_title, "field 'mPageTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_topbar_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeVirtualActivity target = this.target;
        // target is nulled before anything else, so a second unbind throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoDataView = null;
        target.mLoadingView = null;
        target.mPageTitle = null;

        // Removing the listener drops its reference to the activity; backView is held only for
        // this step and cleared afterwards.
        backView.setOnClickListener(null);
        backView = null;
    }
}
