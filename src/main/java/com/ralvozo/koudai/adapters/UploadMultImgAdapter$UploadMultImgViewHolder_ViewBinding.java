/*
 * Connects the four view fields of an UploadMultImgViewHolder to views in its row layout and
 * clears them again. The constructor looks each view up by id in source with
 * Utils.findRequiredViewAsType, which throws if a required view is not found. unbind nulls every
 * field once.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class UploadMultImgAdapter$UploadMultImgViewHolder_ViewBinding implements Unbinder {
  private UploadMultImgAdapter.UploadMultImgViewHolder target;

  @UiThread
  public UploadMultImgAdapter$UploadMultImgViewHolder_ViewBinding(
      UploadMultImgAdapter.UploadMultImgViewHolder target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.list_item_upload_imgview, "field 'imgView'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.list_item_upload_progress, "field 'progress'", FrameLayout.class);
    target.addTag = Utils.findRequiredViewAsType(source, R.id.list_item_upload_tag, "field 'addTag'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.list_item_cardview, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadMultImgAdapter.UploadMultImgViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.progress = null;
    target.addTag = null;
    target.cardView = null;
  }
}
