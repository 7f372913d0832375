/*
 * Binds ClassifyTitleView's two fields to views found by id and clears them again on unbind. The
 * findRequired calls fail when an id is missing from the source view.
 */
package com.ralvozo.koudai.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ClassifyTitleView_ViewBinding implements Unbinder {
  private ClassifyTitleView target;

  @UiThread
  public ClassifyTitleView_ViewBinding(ClassifyTitleView target) {
    this(target, target);
  }

  @UiThread
  public ClassifyTitleView_ViewBinding(ClassifyTitleView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.classify_title, "field 'mTitle'", TextView.class);
    target.mChooseTag = Utils.findRequiredView(source, R.id.classify_tag, "field 'mChooseTag'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyTitleView target = this.target;
    // A second unbind throws, because the target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mChooseTag = null;
  }
}
