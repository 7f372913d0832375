/*
 * Fills the header-row holder of JoinNumberAdapter with views taken from the given row view: five
 * text views, the message container and the divider line. unbind clears them all again. The
 * holder's bindTopItem writes to each of these fields, so all seven must be bound before it runs.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class JoinNumberAdapter$JoinNumberTopViewHolder_ViewBinding implements Unbinder {
  private JoinNumberAdapter.JoinNumberTopViewHolder target;

  @UiThread
  public JoinNumberAdapter$JoinNumberTopViewHolder_ViewBinding(
      JoinNumberAdapter.JoinNumberTopViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type. A layout lacking any of these ids therefore breaks holder creation.
    target.mPeriodTitle = Utils.findRequiredViewAsType(source, R.id.joindetail_title, "field 'mPeriodTitle'", TextView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.joindetail_goodsname, "field 'mGoodsName'", TextView.class);
    target.mJoinTimes = Utils.findRequiredViewAsType(source, R.id.joindetail_times, "field 'mJoinTimes'", TextView.class);
    target.mJoinCreateTime = Utils.findRequiredViewAsType(source, R.id.joindetail_title_createtime, "field 'mJoinCreateTime'", TextView.class);
    target.mJoinPeople = Utils.findRequiredViewAsType(source, R.id.joindetail_people, "field 'mJoinPeople'", TextView.class);
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.joindetail_message, "field 'mMessageLayout'", LinearLayout.class);
    // The divider is looked up as a plain View, so any view class is accepted for this id. The
    // adapter only changes its visibility.
    target.mLine = Utils.findRequiredView(source, R.id.joindetail_line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinNumberAdapter.JoinNumberTopViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPeriodTitle = null;
    target.mGoodsName = null;
    target.mJoinTimes = null;
    target.mJoinCreateTime = null;
    target.mJoinPeople = null;
    target.mMessageLayout = null;
    target.mLine = null;
  }
}
