/*
 * Fills TreasureView's four annotated view fields by looking up their ids under a source view, and
 * clears them again in unbind(). ButterKnife.bind(this, view) in TreasureView reaches the
 * two-argument constructor, with the inflated layout as the source.
 */
package com.ralvozo.koudai.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class TreasureView_ViewBinding implements Unbinder {
  private TreasureView target;

  @UiThread
  public TreasureView_ViewBinding(TreasureView target) {
    // The one-argument form searches under the target view itself.
    this(target, target);
  }

  @UiThread
  public TreasureView_ViewBinding(TreasureView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view has a different type, naming the field in
    // the message.
    target.mDialog = Utils.findRequiredViewAsType(source, R.id.treasure_dialog, "field 'mDialog'", FrameLayout.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.treasure_count, "field 'mCount'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.treasure_img, "field 'mIcon'", ImageView.class);
    target.mTxt = Utils.findRequiredViewAsType(source, R.id.treasure_txt, "field 'mTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreasureView target = this.target;
    // Because target is set to null, a second unbind() is detected and throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialog = null;
    target.mCount = null;
    target.mIcon = null;
    target.mTxt = null;
  }
}
