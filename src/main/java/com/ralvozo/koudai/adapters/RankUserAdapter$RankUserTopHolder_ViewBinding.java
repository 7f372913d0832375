/*
 * Binds the twelve views of the ranking header: an avatar, name, amount and container layout for
 * each of the first, second and third places. The constructor only looks up views and assigns them
 * to the holder's fields; it sets no click listeners, because the adapter's bindTop attaches those
 * for each entry. unbind nulls every one of those twelve fields and releases the target.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class RankUserAdapter$RankUserTopHolder_ViewBinding implements Unbinder {
  private RankUserAdapter.RankUserTopHolder target;

  @UiThread
  public RankUserAdapter$RankUserTopHolder_ViewBinding(RankUserAdapter.RankUserTopHolder target,
      View view) {
    this.target = target;

    // Each lookup throws if the header layout lacks the id or the view has another type. A layout
    // change therefore fails here when the holder is built, not later when the header is bound.
    target.mSecHead = Utils.findRequiredViewAsType(view, R.id.rank_user_sec_head, "field 'mSecHead'", CircleImageView.class);
    target.mFirHead = Utils.findRequiredViewAsType(view, R.id.rank_user_fir_head, "field 'mFirHead'", CircleImageView.class);
    target.mThrHead = Utils.findRequiredViewAsType(view, R.id.rank_user_thr_head, "field 'mThrHead'", CircleImageView.class);
    target.mSecName = Utils.findRequiredViewAsType(view, R.id.rank_user_sec_name, "field 'mSecName'", TextView.class);
    target.mFirName = Utils.findRequiredViewAsType(view, R.id.rank_user_fir_name, "field 'mFirName'", TextView.class);
    target.mThrName = Utils.findRequiredViewAsType(view, R.id.rank_user_thr_name, "field 'mThrName'", TextView.class);
    target.mSecMoney = Utils.findRequiredViewAsType(view, R.id.rank_user_sec_money, "field 'mSecMoney'", TextView.class);
    target.mFirMoney = Utils.findRequiredViewAsType(view, R.id.rank_user_fir_money, "field 'mFirMoney'", TextView.class);
    target.mThrMoney = Utils.findRequiredViewAsType(view, R.id.rank_user_thr_money, "field 'mThrMoney'", TextView.class);
    target.mSecLayout = Utils.findRequiredViewAsType(view, R.id.rank_user_second_layout, "field 'mSecLayout'", LinearLayout.class);
    target.mFirLayout = Utils.findRequiredViewAsType(view, R.id.rank_user_first_layout, "field 'mFirLayout'", LinearLayout.class);
    target.mThrLayout = Utils.findRequiredViewAsType(view, R.id.rank_user_third_layout, "field 'mThrLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankUserAdapter.RankUserTopHolder target = this.target;
    // The target is taken and then cleared first, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSecHead = null;
    target.mFirHead = null;
    target.mThrHead = null;
    target.mSecName = null;
    target.mFirName = null;
    target.mThrName = null;
    target.mSecMoney = null;
    target.mFirMoney = null;
    target.mThrMoney = null;
    target.mSecLayout = null;
    target.mFirLayout = null;
    target.mThrLayout = null;
  }
}
