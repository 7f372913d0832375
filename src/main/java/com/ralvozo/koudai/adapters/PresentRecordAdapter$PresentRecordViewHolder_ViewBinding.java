/*
 * Attaches a PresentRecordViewHolder to its four text views and detaches them. The constructor
 * finds each required id in the source row and fails on a missing or mistyped view. unbind clears
 * the four fields and the target, and throws IllegalStateException if it runs twice.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class PresentRecordAdapter$PresentRecordViewHolder_ViewBinding implements Unbinder {
  private PresentRecordAdapter.PresentRecordViewHolder target;

  @UiThread
  public PresentRecordAdapter$PresentRecordViewHolder_ViewBinding(
      PresentRecordAdapter.PresentRecordViewHolder target, View source) {
    this.target = target;

    target.mDay = Utils.findRequiredViewAsType(source, R.id.present_record_day, "field 'mDay'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.present_record_date, "field 'mDate'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.present_record_money, "field 'mMoney'", TextView.class);
    target.mRecordTag = Utils.findRequiredViewAsType(source, R.id.present_record_tag, "field 'mRecordTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresentRecordAdapter.PresentRecordViewHolder target = this.target;
    // A null target means unbind already ran; the check makes a second call fail rather than pass
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDay = null;
    target.mDate = null;
    target.mMoney = null;
    target.mRecordTag = null;
  }
}
