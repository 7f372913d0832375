/*
 * Looks up the ConvenientBanner with the native-banner id in the banner row and assigns it to the
 * header holder's banners field, failing if it is absent or of another type. unbind nulls the
 * target first, so calling it twice throws.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ralvozo.koudai.R;

public class HomeAdapter$HeaderBannerViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HeaderBannerViewHolder target;

  @UiThread
  public HomeAdapter$HeaderBannerViewHolder_ViewBinding(HomeAdapter.HeaderBannerViewHolder target, View source) {
    this.target = target;
    target.banners = Utils.findRequiredViewAsType(source, R.id.main_home_native_banner, "field 'banners'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HeaderBannerViewHolder target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.banners = null;
  }
}
