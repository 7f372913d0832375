/*
 * Binds the tools holder's nested RecyclerView field to the view with the auto-tools id inside the
 * inflated row. unbind nulls both that field and the target, and a second unbind throws because
 * the target is already null.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class HomeAdapter$AutoToolsViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.AutoToolsViewHolder target;

  @UiThread
  public HomeAdapter$AutoToolsViewHolder_ViewBinding(HomeAdapter.AutoToolsViewHolder target, View source) {
    this.target = target;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.main_home_auto_tools_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.AutoToolsViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecyclerview = null;
  }
}
