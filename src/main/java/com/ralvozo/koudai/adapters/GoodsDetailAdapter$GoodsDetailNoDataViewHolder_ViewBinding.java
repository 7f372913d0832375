/*
 * Binds the empty-state view holder by resolving the common_nodata_text TextView into mNodataText.
 * unbind clears it once and rejects a repeat call with IllegalStateException.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class GoodsDetailAdapter$GoodsDetailNoDataViewHolder_ViewBinding implements Unbinder {
  private GoodsDetailAdapter.GoodsDetailNoDataViewHolder target;

  @UiThread
  public GoodsDetailAdapter$GoodsDetailNoDataViewHolder_ViewBinding(
      GoodsDetailAdapter.GoodsDetailNoDataViewHolder target, View source) {
    this.target = target;

    // The id is the shared common_nodata_text rather than a goodsdetail_ id, so any layout
    // inflated for this holder must contain a TextView with it.
    target.mNodataText = Utils.findRequiredViewAsType(source, R.id.common_nodata_text, "field 'mNodataText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailAdapter.GoodsDetailNoDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNodataText = null;
  }
}
