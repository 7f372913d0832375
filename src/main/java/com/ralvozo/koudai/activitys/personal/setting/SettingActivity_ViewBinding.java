/*
 * Binds SettingActivity's five view fields and four click handlers to the views under a root, and
 * releases them on unbind. The logout button is looked up once and used both as mLogoutBtn and as
 * the onLogout trigger. The update, cache and service rows are only click targets and are not
 * stored on the activity. Each click passes through DebouncingOnClickListener to the matching
 * activity method.
 */
package com.ralvozo.koudai.activitys.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One reference is kept for each clickable view so that unbind can detach the listener it
   * installed there.
   */
  private View logoutView;

  private View checkUpdateView;

  private View cleanCacheView;

  private View serviceView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_user_out_button, "field 'mLogoutBtn' and method 'onLogout'");
    target.mLogoutBtn = Utils.castView(view, R.id.login_user_out_button, "field 'mLogoutBtn'", TextView.class);
    logoutView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the current one has
    // been handled, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
    // mMobile gets no listener here; SettingActivity.initViews attaches its own click handler to
    // it.
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.setting_mobile, "field 'mMobile'", TextView.class);
    target.mCache = Utils.findRequiredViewAsType(source, R.id.setting_cache, "field 'mCache'", TextView.class);
    target.mNewVersionLayout = Utils.findRequiredViewAsType(source, R.id.setting_newversion_tag, "field 'mNewVersionLayout'", LinearLayout.class);
    target.mNewVersionText = Utils.findRequiredViewAsType(source, R.id.setting_version_text, "field 'mNewVersionText'", TextView.class);
    // The check-update row is looked up only to receive a click, so no activity field holds it.
    view = Utils.findRequiredView(source, R.id.setting_check_update, "method 'onCheckUpdate'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clean_cache, "method 'onCleanCache'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCleanCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_service_layout, "method 'onClickService'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The target is nulled first, so a second unbind throws IllegalStateException before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoutBtn = null;
    target.mMobile = null;
    target.mCache = null;
    target.mNewVersionLayout = null;
    target.mNewVersionText = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity as target,
    // from the views.
    logoutView.setOnClickListener(null);
    logoutView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
