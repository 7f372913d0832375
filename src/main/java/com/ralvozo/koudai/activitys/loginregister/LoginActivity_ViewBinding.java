/*
 * Connects LoginActivity's annotated fields and click handlers to views found in the given source
 * view. The constructor looks up each id, casts it to the field's type, and wraps each handler in
 * a DebouncingOnClickListener. Each clickable view is kept so unbind can detach its listener.
 * unbind works once; a second call throws IllegalStateException because target is already null.
 */
package com.ralvozo.koudai.activitys.loginregister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View sendVercodeView;

  private View checkServiceView;

  private View clickBackView;

  private View verImgView;

  private View phoneLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.login_user_input_phone, "field 'mPhoneEditText'", EditText.class);
    target.mVerCodeEditText = Utils.findRequiredViewAsType(source, R.id.login_user_input_autocode, "field 'mVerCodeEditText'", EditText.class);
    target.mVertifyBtn = Utils.findRequiredViewAsType(source, R.id.login_vertifycode_text, "field 'mVertifyBtn'", TextView.class);
    // This layout is both the mVertifyLayout field and the click target for onSendVercode, so it
    // is looked up once, cast for the field, and stored for unbinding.
    view = Utils.findRequiredView(source, R.id.login_vertifycode_layout, "field 'mVertifyLayout' and method 'onSendVercode'");
    target.mVertifyLayout = Utils.castView(view, R.id.login_vertifycode_layout, "field 'mVertifyLayout'", LinearLayout.class);
    sendVercodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendVercode();
      }
    });
    target.mImgCodeEditText = Utils.findRequiredViewAsType(source, R.id.login_user_input_imgcode, "field 'mImgCodeEditText'", EditText.class);
    target.mImgCode = Utils.findRequiredViewAsType(source, R.id.login_vertifyimg, "field 'mImgCode'", ImageView.class);
    target.mImgCodeLayout = Utils.findRequiredViewAsType(source, R.id.login_user_input_imgcode_layout, "field 'mImgCodeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_service_protocol, "method 'onCheckService'");
    checkServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckService();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_topbar_back, "method 'onClickBack'");
    clickBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_vertifyimg_layout, "method 'onClickVerImg'");
    verImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVerImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_user_login_button, "method 'onPhoneLogin'");
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneLogin();
      }
    });
  }

  /**
   * The activity's view fields are cleared and each listener is removed, so neither object holds
   * views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEditText = null;
    target.mVerCodeEditText = null;
    target.mVertifyBtn = null;
    target.mVertifyLayout = null;
    target.mImgCodeEditText = null;
    target.mImgCode = null;
    target.mImgCodeLayout = null;

    // Listeners are removed through the views stored in this object, which remain set even though
    // the target's fields were just nulled.
    sendVercodeView.setOnClickListener(null);
    sendVercodeView = null;
    checkServiceView.setOnClickListener(null);
    checkServiceView = null;
    clickBackView.setOnClickListener(null);
    clickBackView = null;
    verImgView.setOnClickListener(null);
    verImgView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
  }
}
