/*
 * Binds the root layout and dash line that every card row holder shares, and clears them again on
 * unbind.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ExchangeKamiAdapter$ExchangeCardViewHolder_ViewBinding implements Unbinder {
  private ExchangeKamiAdapter.ExchangeCardViewHolder target;

  @UiThread
  public ExchangeKamiAdapter$ExchangeCardViewHolder_ViewBinding(ExchangeKamiAdapter.ExchangeCardViewHolder target,
      View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.exchange_kami_root, "field 'mRootLayout'", LinearLayout.class);
    // Looked up as a plain View with no type check; like the lookup above, it throws if the row
    // has no view with this id.
    target.mDahsLine = Utils.findRequiredView(source, R.id.dash_line, "field 'mDahsLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeKamiAdapter.ExchangeCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mDahsLine = null;
  }
}
