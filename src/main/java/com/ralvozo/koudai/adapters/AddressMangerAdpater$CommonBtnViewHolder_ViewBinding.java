/*
 * Connects the exchange button in a button row to the holder's onExchangeClick through a
 * debouncing click listener, which filters rapid repeat taps, and detaches it on unbind.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class AddressMangerAdpater$CommonBtnViewHolder_ViewBinding implements Unbinder {
  private AddressMangerAdpater.CommonBtnViewHolder holder;

  private View button;

  @UiThread
  public AddressMangerAdpater$CommonBtnViewHolder_ViewBinding(final AddressMangerAdpater.CommonBtnViewHolder holder,
      View source) {
    this.holder = holder;
    button = Utils.findRequiredView(source, R.id.list_item_common_btn, "method 'onExchangeClick'");
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onExchangeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    // Removing the listener drops the button's reference to the holder; a second unbind throws
    // because holder is already null.
    button.setOnClickListener(null);
    button = null;
  }
}
