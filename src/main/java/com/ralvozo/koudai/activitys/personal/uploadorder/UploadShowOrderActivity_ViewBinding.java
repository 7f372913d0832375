/*
 * ButterKnife binding for UploadShowOrderActivity: the constructor looks up the message field,
 * image grid and loading view in the given root and wires the submit button to onSubmitShowOrder,
 * and unbind reverses this.
 */
package com.ralvozo.koudai.activitys.personal.uploadorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class UploadShowOrderActivity_ViewBinding implements Unbinder {
  private UploadShowOrderActivity target;

  private View submitView;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here rather than later
   * with a null field.
   */
  @UiThread
  public UploadShowOrderActivity_ViewBinding(final UploadShowOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mUploadMessage = Utils.findRequiredViewAsType(source, R.id.upload_show_message, "field 'mUploadMessage'", EditText.class);
    target.mUploadRecyclerView = Utils.findRequiredViewAsType(source, R.id.uploadimg_recyclerview, "field 'mUploadRecyclerView'", RecyclerView.class);
    target.mLoadingview = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.upload_show_button, "method 'onSubmitShowOrder'");
    // Kept so that unbind can detach the click listener.
    submitView = view;
    // The debouncing listener ignores clicks until it has re-enabled itself, which limits
    // duplicate submissions from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitShowOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadShowOrderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUploadMessage = null;
    target.mUploadRecyclerView = null;
    target.mLoadingview = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
