/*
 * Connects the four text cells of a JoinNumberAdapter data row to views in the row layout, and
 * detaches them again later. The constructor fills the holder's fields from the source view, and
 * unbind clears them; unbind may run only once per binding.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class JoinNumberAdapter$JoinNumberDataViewHolder_ViewBinding implements Unbinder {
  private JoinNumberAdapter.JoinNumberDataViewHolder target;

  @UiThread
  public JoinNumberAdapter$JoinNumberDataViewHolder_ViewBinding(
      JoinNumberAdapter.JoinNumberDataViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a TextView. The
    // quoted field name appears in that error.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.list_item_joinnum_1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.list_item_joinnum_2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.list_item_joinnum_3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.list_item_joinnum_4, "field 'mText4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinNumberAdapter.JoinNumberDataViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
  }
}
