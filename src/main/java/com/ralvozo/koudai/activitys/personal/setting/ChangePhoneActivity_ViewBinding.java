/*
 * Connects ChangePhoneActivity's annotated fields and click methods to the views under a given
 * root, and undoes that on unbind. The constructor looks up each required view by id and casts it
 * to the field's type. It wires the code row and the save button through DebouncingOnClickListener
 * to onSendVerCode and onSubmit. The two clicked views are kept so that unbind can detach their
 * listeners and null every reference.
 */
package com.ralvozo.koudai.activitys.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * Held only so that unbind can remove the listener installed on it.
   */
  private View sendVerCodeView;

  private View submitView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // expected type, so the layout must keep these ids and types.
    target.mAccountTextFiled = Utils.findRequiredViewAsType(source, R.id.edit_msg_bind_account, "field 'mAccountTextFiled'", EditText.class);
    target.mCodeTextField = Utils.findRequiredViewAsType(source, R.id.edit_msg_vercode, "field 'mCodeTextField'", EditText.class);
    target.mVertifyCodeText = Utils.findRequiredViewAsType(source, R.id.login_vertifycode_text, "field 'mVertifyCodeText'", TextView.class);
    // One lookup serves both the field and the click handler, so the view in mVertifyCodeLayout is
    // the same view that triggers onSendVerCode.
    view = Utils.findRequiredView(source, R.id.login_vertifycode_layout, "field 'mVertifyCodeLayout' and method 'onSendVerCode'");
    target.mVertifyCodeLayout = Utils.castView(view, R.id.login_vertifycode_layout, "field 'mVertifyCodeLayout'", LinearLayout.class);
    sendVerCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendVerCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_save_button, "method 'onSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // The target field doubles as the bound flag: it is nulled before anything else, so a second
    // unbind fails here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountTextFiled = null;
    target.mCodeTextField = null;
    target.mVertifyCodeText = null;
    target.mVertifyCodeLayout = null;

    sendVerCodeView.setOnClickListener(null);
    sendVerCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
