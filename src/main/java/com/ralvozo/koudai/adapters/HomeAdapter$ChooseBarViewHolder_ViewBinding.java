/*
 * Finds the HomeMenuView with the choose-bar id in the row and stores it on the choose-bar holder,
 * and unbind drops the holder reference and that field. The lookup throws if the id is missing or
 * the view is not a HomeMenuView, and unbind throws on a second call.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.views.HomeMenuView;

public class HomeAdapter$ChooseBarViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.ChooseBarViewHolder target;

  @UiThread
  public HomeAdapter$ChooseBarViewHolder_ViewBinding(HomeAdapter.ChooseBarViewHolder target, View source) {
    this.target = target;
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.home_choosebar_menu, "field 'mMenuView'", HomeMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.ChooseBarViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mMenuView = null;
  }
}
