/*
 * Binds RedPackageActivity's annotated fields and click methods to views found under the given
 * root. The constructor looks up each required view, stores it on the activity, and installs
 * debouncing listeners that call the matching methods. unbind undoes each of these steps, and the
 * three clickable views are kept in fields so that it can detach their listeners.
 */
package com.ralvozo.koudai.activitys.personal.redpackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class RedPackageActivity_ViewBinding implements Unbinder {
  private RedPackageActivity target;

  private View usefulView;

  private View uselessView;

  private View backView;

  @UiThread
  public RedPackageActivity_ViewBinding(final RedPackageActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.personal_redpackage_pager, "field 'mViewPager'", ViewPager.class);
    // The description string is used only in the exception thrown when the view is missing or, in
    // castView, has the wrong type.
    view = Utils.findRequiredView(source, R.id.personal_redpackage_useful, "field 'mUsefulBtn' and method 'onClickUseful'");
    target.mUsefulBtn = Utils.castView(view, R.id.personal_redpackage_useful, "field 'mUsefulBtn'", TextView.class);
    usefulView = view;
    // DebouncingOnClickListener ignores a repeat click until the previous one has been handled, so
    // a quick double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUseful();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_redpackage_useless, "field 'mUselessBtn' and method 'onClickUseless'");
    target.mUselessBtn = Utils.castView(view, R.id.personal_redpackage_useless, "field 'mUselessBtn'", TextView.class);
    uselessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUseless();
      }
    });
    target.mTabLine = Utils.findRequiredViewAsType(source, R.id.img_tabLine, "field 'mTabLine'", ImageView.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.main_topbar_title, "field 'mPageTitle'", TextView.class);
    // Both methods annotated for the back button do the same back; one runs, so a click goes back
    // once.
    view = Utils.findRequiredView(source, R.id.main_topbar_back, "method 'onBack' and method 'backButtonAction'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackageActivity target = this.target;
    // A second unbind fails fast instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mUsefulBtn = null;
    target.mUselessBtn = null;
    target.mTabLine = null;
    target.mPageTitle = null;

    // Removing the listeners drops the activity reference they hold through the captured target.
    usefulView.setOnClickListener(null);
    usefulView = null;
    uselessView.setOnClickListener(null);
    uselessView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
