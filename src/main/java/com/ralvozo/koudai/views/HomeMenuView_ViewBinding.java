/*
 * Connects HomeMenuView to its layout. The constructor fills the four title fields and four line
 * fields from the source view. It then sets a debounced click listener on each of the four tab
 * roots, forwarding to onClickHot, onClickProgress, onClickPrice or onClickNewest.
 * ButterKnife.bind in HomeMenuView reaches the two-argument constructor with the view as both
 * target and source. unbind clears those fields and listeners and throws if run a second time.
 */
package com.ralvozo.koudai.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class HomeMenuView_ViewBinding implements Unbinder {
  private HomeMenuView target;

  /**
   * The four click roots are held only so unbind can remove their listeners and drop the
   * references.
   */
  private View view2131755841;

  private View view2131755844;

  private View view2131755847;

  private View view2131755850;

  @UiThread
  public HomeMenuView_ViewBinding(HomeMenuView target) {
    this(target, target);
  }

  @UiThread
  public HomeMenuView_ViewBinding(final HomeMenuView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes these lookups throw, and the message names the
    // field. The menu therefore fails at construction instead of later inside updateChooseUI.
    target.mHotTxt = Utils.findRequiredViewAsType(source, R.id.home_menu_hot_txt, "field 'mHotTxt'", TextView.class);
    target.mProgressTxt = Utils.findRequiredViewAsType(source, R.id.home_menu_progress_txt, "field 'mProgressTxt'", TextView.class);
    target.mPriceTxt = Utils.findRequiredViewAsType(source, R.id.home_menu_price_txt, "field 'mPriceTxt'", TextView.class);
    target.mNewestTxt = Utils.findRequiredViewAsType(source, R.id.home_menu_newest_txt, "field 'mNewestTxt'", TextView.class);
    target.mHotLine = Utils.findRequiredView(source, R.id.home_menu_hot_line, "field 'mHotLine'");
    target.mProgressLine = Utils.findRequiredView(source, R.id.home_menu_progress_line, "field 'mProgressLine'");
    target.mPriceLine = Utils.findRequiredView(source, R.id.home_menu_price_line, "field 'mPriceLine'");
    target.mNewestLine = Utils.findRequiredView(source, R.id.home_menu_newest_line, "field 'mNewestLine'");
    view = Utils.findRequiredView(source, R.id.home_menu_hot, "method 'onClickHot'");
    view2131755841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHot();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_progress, "method 'onClickProgress'");
    view2131755844 = view;
    // The debounce drops clicks that come in quick succession, so a double tap on progress reports
    // one callback rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProgress();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_price, "method 'onClickPrice'");
    view2131755847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_menu_newest, "method 'onClickNewest'");
    view2131755850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNewest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw before it reaches the fields that are
    // already null.
    this.target = null;

    target.mHotTxt = null;
    target.mProgressTxt = null;
    target.mPriceTxt = null;
    target.mNewestTxt = null;
    target.mHotLine = null;
    target.mProgressLine = null;
    target.mPriceLine = null;
    target.mNewestLine = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound menu.
    view2131755841.setOnClickListener(null);
    view2131755841 = null;
    view2131755844.setOnClickListener(null);
    view2131755844 = null;
    view2131755847.setOnClickListener(null);
    view2131755847 = null;
    view2131755850.setOnClickListener(null);
    view2131755850 = null;
  }
}
