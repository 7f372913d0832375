/*
 * Assigns the ClassifyActivity view fields from the given root view and routes taps on the toggle
 * text and the back button to onClickUpDown and onClickBack. unbind nulls every field and detaches
 * both click listeners. After unbind the activity must not touch those fields, and a second call
 * throws.
 */
package com.ralvozo.koudai.activitys.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ClassifyActivity_ViewBinding implements Unbinder {
    private ClassifyActivity target;
    /**
     * Only the two clickable views are kept, because unbind needs them to remove their listeners;
     * the other views are reachable only through the activity's fields.
     */
    private View viewShowCheckTextView;
    private View viewBack;

    @UiThread
    public ClassifyActivity_ViewBinding(final ClassifyActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType looks up the id and checks the view's class, failing with the
        // quoted field name if the id is absent or the view has a different type.
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.classify_contentview, "field 'mContentView'", LinearLayout.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingLayout'", LinearLayout.class);
        target.mNoResultLayout = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoResultLayout'", LinearLayout.class);
        target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.classify_content_recyclerview, "field 'mContentRecyclerView'", RecyclerView.class);
        View child;
        // The toggle text is both a field and a click target, so it is looked up once with a
        // description naming both, then cast and stored.
        child = Utils.findRequiredView(source, R.id.classify_show_textview, "field 'mShowCheckTextView' and method 'onClickUpDown'");
        target.mShowCheckTextView = Utils.castView(child, R.id.classify_show_textview, "field 'mShowCheckTextView'", CheckedTextView.class);
        this.viewShowCheckTextView = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpDown();
            }
        });
        target.mLine = Utils.findRequiredView(source, R.id.classify_cell_line, "field 'mLine'");
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.classify_title_layout, "field 'mTitleLayout'", LinearLayout.class);
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.classify_title_scrollview, "field 'mScrollview'", HorizontalScrollView.class);
        target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.main_home_titlebar, "field 'mTitleBarLayout'", FrameLayout.class);
        // The back view has no field on the activity; it is looked up only so the click handler
        // can be attached.
        child = Utils.findRequiredView(source, R.id.classify_back, "method 'onClickBack'");
        this.viewBack = child;
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ClassifyActivity target = this.target;
        // A null target means unbind already ran, so a repeated call throws rather than touching
        // views a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mContentView = null;
            target.mLoadingLayout = null;
            target.mNoResultLayout = null;
            target.mContentRecyclerView = null;
            target.mShowCheckTextView = null;
            target.mLine = null;
            target.mTitleLayout = null;
            target.mScrollview = null;
            target.mTitleBarLayout = null;
            viewShowCheckTextView.setOnClickListener(null);
            this.viewShowCheckTextView = null;
            viewBack.setOnClickListener(null);
            this.viewBack = null;
        }
    }
}
