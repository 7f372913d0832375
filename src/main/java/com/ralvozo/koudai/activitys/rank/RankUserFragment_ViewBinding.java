/*
 * Binds RankUserFragment's view fields to views found by id in the given layout and sends the
 * three period tabs' clicks to its handlers. The constructor fills every field, and ButterKnife's
 * Utils throws if a required view is missing or of the wrong type. It keeps the three tab views so
 * unbind can detach their listeners. unbind clears all fields and listeners, and only one call is
 * allowed.
 */
package com.ralvozo.koudai.activitys.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class RankUserFragment_ViewBinding implements Unbinder {
  private RankUserFragment target;

  private View dayClickView;

  private View weekClickView;

  private View monthClickView;

  @UiThread
  public RankUserFragment_ViewBinding(final RankUserFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.main_rank_user_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoDataView'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
    target.mUserHeadBg = Utils.findRequiredViewAsType(source, R.id.rank_user_head_bg, "field 'mUserHeadBg'", TextView.class);
    target.mRankNum = Utils.findRequiredViewAsType(source, R.id.main_rank_userrank, "field 'mRankNum'", TextView.class);
    target.mRankNickName = Utils.findRequiredViewAsType(source, R.id.rank_nickname, "field 'mRankNickName'", TextView.class);
    target.mRankMoney = Utils.findRequiredViewAsType(source, R.id.main_rank_usermoney, "field 'mRankMoney'", TextView.class);
    target.mRankHead = Utils.findRequiredViewAsType(source, R.id.main_rank_userhead, "field 'mRankHead'", ImageView.class);
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.main_rank_user_layout, "field 'mUserLayout'", RelativeLayout.class);
    // One lookup serves both the mDay field and the click handler, which is why the description
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.main_rank_user_day, "field 'mDay' and method 'onClickDayRank'");
    target.mDay = Utils.castView(view, R.id.main_rank_user_day, "field 'mDay'", CheckedTextView.class);
    dayClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap triggers at most one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDayRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_rank_user_week, "field 'mWeek' and method 'onClickWeekRank'");
    target.mWeek = Utils.castView(view, R.id.main_rank_user_week, "field 'mWeek'", CheckedTextView.class);
    weekClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWeekRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_rank_user_month, "field 'mMonth' and method 'onClickMonthRank'");
    target.mMonth = Utils.castView(view, R.id.main_rank_user_month, "field 'mMonth'", CheckedTextView.class);
    monthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMonthRank();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankUserFragment target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's tab handlers fail their mRecyclerview check and do
    // nothing.
    target.mRecyclerview = null;
    target.mNoDataView = null;
    target.mLoadingView = null;
    target.mUserHeadBg = null;
    target.mRankNum = null;
    target.mRankNickName = null;
    target.mRankMoney = null;
    target.mRankHead = null;
    target.mUserLayout = null;
    target.mDay = null;
    target.mWeek = null;
    target.mMonth = null;

    // Removing the listeners stops the tab views from keeping this binding and the fragment
    // reachable.
    dayClickView.setOnClickListener(null);
    dayClickView = null;
    weekClickView.setOnClickListener(null);
    weekClickView = null;
    monthClickView.setOnClickListener(null);
    monthClickView = null;
  }
}
