/*
 * Binds a RankGoodsFragment to views found under a source view. The constructor looks up a
 * recycler view, the loading and no-data layouts, and three checkable day, week and month tabs,
 * and connects each tab's clicks to the matching fragment method. The three tab views are kept in
 * fields so that unbind can detach their listeners later. unbind must follow the constructor
 * exactly once, because a second call finds the target already cleared and throws.
 */
package com.ralvozo.koudai.activitys.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class RankGoodsFragment_ViewBinding implements Unbinder {
  private RankGoodsFragment target;

  private View viewDay;

  private View viewWeek;

  private View viewMonth;

  @UiThread
  public RankGoodsFragment_ViewBinding(final RankGoodsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is missing or
    // the view has the wrong type, so a layout without these ids fails here at bind time.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.main_rank_user_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoDataView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_rank_user_day, "field 'mDay' and method 'onClickDayRank'");
    target.mDay = Utils.castView(view, R.id.main_rank_user_day, "field 'mDay'", CheckedTextView.class);
    viewDay = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // reset on the main thread, so a rapid double tap calls onClickDayRank only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDayRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_rank_user_week, "field 'mWeek' and method 'onClickWeekRank'");
    target.mWeek = Utils.castView(view, R.id.main_rank_user_week, "field 'mWeek'", CheckedTextView.class);
    viewWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWeekRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_rank_user_month, "field 'mMonth' and method 'onClickMonthRank'");
    target.mMonth = Utils.castView(view, R.id.main_rank_user_month, "field 'mMonth'", CheckedTextView.class);
    viewMonth = view;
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
    RankGoodsFragment target = this.target;
    // The target is cleared before the fields are nulled, and that is what lets a repeated call be
    // detected at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.mLoadingView = null;
    target.mNoDataView = null;
    target.mDay = null;
    target.mWeek = null;
    target.mMonth = null;

    // Removing the listeners releases the anonymous classes, which still hold the fragment through
    // the captured target.
    viewDay.setOnClickListener(null);
    viewDay = null;
    viewWeek.setOnClickListener(null);
    viewWeek = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
  }
}
