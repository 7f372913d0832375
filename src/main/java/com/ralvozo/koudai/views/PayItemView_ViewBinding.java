/*
 * Binds PayItemView to the views named in its @BindView and @OnClick annotations. The constructor
 * finds each view by id under the source view, assigns it to the target's public fields, and wires
 * a debounced click on the root layout to onClickItem. unbind reverses this, clearing the fields
 * and removing the click listener, and it can run only once.
 */
package com.ralvozo.koudai.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class PayItemView_ViewBinding implements Unbinder {
  private PayItemView target;

  private View payItemLayoutView;

  @UiThread
  public PayItemView_ViewBinding(PayItemView target) {
    // Uses the target as the search root, which works because PayItemView inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public PayItemView_ViewBinding(final PayItemView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.pay_item_icon, "field 'mIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.pay_item_text, "field 'mText'", TextView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.pay_item_detail, "field 'mDetail'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.pay_packet_tag, "field 'mTag'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_packet_checkbox, "field 'mCheckBox'", CheckBox.class);
    // Found once and used both for the mRootView field and as the click source, so it is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.pay_item_layout, "field 'mRootView' and method 'onClickItem'");
    target.mRootView = Utils.castView(view, R.id.pay_item_layout, "field 'mRootView'", LinearLayout.class);
    payItemLayoutView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayItemView target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mText = null;
    target.mDetail = null;
    target.mTag = null;
    target.mCheckBox = null;
    target.mRootView = null;

    // Removing the listener drops the anonymous listener's reference to the target.
    payItemLayoutView.setOnClickListener(null);
    payItemLayoutView = null;
  }
}
