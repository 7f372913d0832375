/*
 * ButterKnife binding for RankActivity: it resolves the pager and the two tab views, and attaches
 * debounced click listeners that call onClickRankUser, onClickGoods and onBack. The three
 * clickable views are stored so that unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.ralvozo.koudai.activitys.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private View backView;

  private View rankUserView;

  private View rankGoodsView;

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the layout lacks the id, so the activity never runs
    // with a missing view.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rank_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.rank_user, "field 'mRankUser' and method 'onClickRankUser'");
    target.mRankUser = Utils.castView(view, R.id.rank_user, "field 'mRankUser'", CheckedTextView.class);
    rankUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRankUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_goods, "field 'mRankGoods' and method 'onClickGoods'");
    target.mRankGoods = Utils.castView(view, R.id.rank_goods, "field 'mRankGoods'", CheckedTextView.class);
    rankGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoods();
      }
    });
    // The back button has a click binding but no field, so it is held only in backView.
    view = Utils.findRequiredView(source, R.id.main_topbar_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRankUser = null;
    target.mRankGoods = null;

    rankUserView.setOnClickListener(null);
    rankUserView = null;
    rankGoodsView.setOnClickListener(null);
    rankGoodsView = null;
    // Detaching the listener stops a later click from calling onBack on an unbound activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
