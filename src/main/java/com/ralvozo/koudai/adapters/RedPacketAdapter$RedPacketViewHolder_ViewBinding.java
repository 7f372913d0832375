/*
 * Binds a red packet row's amount, title and date views into the holder's fields when the holder
 * is built, and nulls them again when unbinding. Each lookup throws if the layout lacks the id or
 * the view has another type, and unbind throws if it is called a second time.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class RedPacketAdapter$RedPacketViewHolder_ViewBinding implements Unbinder {
  private RedPacketAdapter.RedPacketViewHolder target;

  @UiThread
  public RedPacketAdapter$RedPacketViewHolder_ViewBinding(RedPacketAdapter.RedPacketViewHolder target,
      View view) {
    this.target = target;

    target.mMoney = Utils.findRequiredViewAsType(view, R.id.redpackage_money, "field 'mMoney'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(view, R.id.redpackage_title, "field 'mTitle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(view, R.id.redpackage_date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketAdapter.RedPacketViewHolder target = this.target;
    // Clearing the target before the fields means a repeated unbind fails here rather than writing
    // to an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoney = null;
    target.mTitle = null;
    target.mDate = null;
  }
}
