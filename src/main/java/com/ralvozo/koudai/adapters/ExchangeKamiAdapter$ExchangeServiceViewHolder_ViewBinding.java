/*
 * Binds the service row's single text view and clears it on unbind; it stands alone, with no
 * parent binding.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ExchangeKamiAdapter$ExchangeServiceViewHolder_ViewBinding implements Unbinder {
  private ExchangeKamiAdapter.ExchangeServiceViewHolder target;

  @UiThread
  public ExchangeKamiAdapter$ExchangeServiceViewHolder_ViewBinding(ExchangeKamiAdapter.ExchangeServiceViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no TextView with this id.
    target.mService = Utils.findRequiredViewAsType(source, R.id.exchange_common_service, "field 'mService'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeKamiAdapter.ExchangeServiceViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mService = null;
  }
}
