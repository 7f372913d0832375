/*
 * Binds a RankPersonalActivity to its layout. The constructor finds the top-bar share layout and
 * the bridge web view, and connects the share and back buttons to onClickShare and onClickBack
 * through debouncing listeners. The two clickable views are kept so that unbind can remove their
 * listeners. unbind clears the activity's fields and may run only once.
 */
package com.ralvozo.koudai.activitys.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralvozo.koudai.R;

public class RankPersonalActivity_ViewBinding implements Unbinder {
  private RankPersonalActivity target;

  private View viewShare;

  private View viewBack;

  @UiThread
  public RankPersonalActivity_ViewBinding(final RankPersonalActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a FrameLayout throws here, and the message names both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.main_topbar_right, "field 'mRightButtonLayout' and method 'onClickShare'");
    target.mRightButtonLayout = Utils.castView(view, R.id.main_topbar_right, "field 'mRightButtonLayout'", FrameLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    target.mBridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridge_webView, "field 'mBridgeWebView'", BridgeWebView.class);
    // The back button is looked up only to attach its click, so no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.main_topbar_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankPersonalActivity target = this.target;
    // A second unbind finds target null and throws, since the first call already cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightButtonLayout = null;
    target.mBridgeWebView = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
