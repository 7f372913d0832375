/*
 * Attaches the single check-more text view of JoinNumberAdapter's footer row to its holder, and
 * detaches it on unbind.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class JoinNumberAdapter$JoinNumerCheckMoreViewHolder_ViewBinding implements Unbinder {
  private JoinNumberAdapter.JoinNumerCheckMoreViewHolder target;

  @UiThread
  public JoinNumberAdapter$JoinNumerCheckMoreViewHolder_ViewBinding(
      JoinNumberAdapter.JoinNumerCheckMoreViewHolder target, View source) {
    this.target = target;

    // This must happen before the holder's constructor adds its click listener, because that
    // listener is set on this field right after binding.
    target.mCheckMore = Utils.findRequiredViewAsType(source, R.id.joindetail_checkmore, "field 'mCheckMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinNumberAdapter.JoinNumerCheckMoreViewHolder target = this.target;
    // Throws on a second unbind because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckMore = null;
  }
}
