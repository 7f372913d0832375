/*
 * Binds UploadPicsPreviewActivity's pager, indicator and delete-button fields to views inside a
 * source view, and routes debounced delete-button clicks to onActionDelClicked; unbind reverses
 * this.
 */
package com.ralvozo.koudai.activitys.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.views.HackyViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class UploadPicsPreviewActivity_ViewBinding implements Unbinder {
  private UploadPicsPreviewActivity target;

  private View deleteBtnView;

  @UiThread
  public UploadPicsPreviewActivity_ViewBinding(final UploadPicsPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type, and
    // names the field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.upload_pics_preview_viewpager, "field 'mViewPager'", HackyViewPager.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.upload_pics_preview_indicator, "field 'mPagerIndicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.upload_pics_preview_del, "field 'mDeleteBtn' and method 'onActionDelClicked'");
    target.mDeleteBtn = Utils.castView(view, R.id.upload_pics_preview_del, "field 'mDeleteBtn'", ImageView.class);
    // The raw view is kept so that unbind can remove its click listener.
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionDelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPicsPreviewActivity target = this.target;
    // A second call finds target null and throws, since the first call clears it just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPagerIndicator = null;
    target.mDeleteBtn = null;

    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}
