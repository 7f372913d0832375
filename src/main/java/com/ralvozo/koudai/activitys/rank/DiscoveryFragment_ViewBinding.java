/*
 * ButterKnife binding for DiscoveryFragment: the constructor finds the pager and both tabs in the
 * given root, stores each tab view and attaches debounced click listeners that call
 * onClickRankUser and onClickGoods. unbind nulls the fragment's fields and removes the listeners.
 */
package com.ralvozo.koudai.activitys.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.views.NoScrollViewPager;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  /**
   * Kept only so that unbind can remove the listener.
   */
  private View rankUserView;

  private View rankGoodsView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rank_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    // One required lookup serves both the field and the click binding, and castView then checks
    // that the view is a CheckedTextView.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // The target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRankUser = null;
    target.mRankGoods = null;

    // Listeners are removed before the references are dropped, so the tab views no longer call
    // into the fragment.
    rankUserView.setOnClickListener(null);
    rankUserView = null;
    rankGoodsView.setOnClickListener(null);
    rankGoodsView = null;
  }
}
