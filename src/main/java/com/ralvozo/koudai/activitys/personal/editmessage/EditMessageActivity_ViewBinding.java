/*
 * Connects EditMessageActivity's fields and click handlers to the views of its inflated layout.
 * The constructor finds three required views by id and stores them in the activity's fields. It
 * also attaches debouncing click listeners to the two rows that call onChangHead and
 * onNickNameClick. unbind reverses every step, and it can run only once.
 */
package com.ralvozo.koudai.activitys.personal.editmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class EditMessageActivity_ViewBinding implements Unbinder {
  private EditMessageActivity target;

  /**
   * Kept so that unbind can remove the click listener again.
   */
  private View viewHeadLayout;

  private View viewNicknameLayout;

  @UiThread
  public EditMessageActivity_ViewBinding(final EditMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, so
    // the layout must contain all three ids.
    target.mTopbg = Utils.findRequiredViewAsType(source, R.id.editmsg_topbg, "field 'mTopbg'", RelativeLayout.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.editmsg_user, "field 'mUserHead'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.editmsg_nickname_txt, "field 'mNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editmsg_head_layout, "method 'onChangHead'");
    viewHeadLayout = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.editmsg_nickname_layout, "method 'onNickNameClick'");
    viewNicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNickNameClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMessageActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbg = null;
    target.mUserHead = null;
    target.mNickname = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through their callbacks.
    viewHeadLayout.setOnClickListener(null);
    viewHeadLayout = null;
    viewNicknameLayout.setOnClickListener(null);
    viewNicknameLayout = null;
  }
}
