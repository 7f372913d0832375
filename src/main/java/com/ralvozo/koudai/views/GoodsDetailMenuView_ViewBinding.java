/*
 * Connects GoodsDetailMenuView to its layout. The constructor looks up the three titles and three
 * tags and stores them in the view's fields. It then puts a debounced click listener on each of
 * the three tab layouts, and each listener forwards to the matching onClick method. unbind
 * reverses this by clearing the fields and listeners, and it can run only once per binding.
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

public class GoodsDetailMenuView_ViewBinding implements Unbinder {
  private GoodsDetailMenuView target;

  /**
   * The three click roots are kept so that unbind can remove the listeners set on them.
   */
  private View view2131756017;

  private View view2131756020;

  private View view2131756023;

  @UiThread
  public GoodsDetailMenuView_ViewBinding(GoodsDetailMenuView target) {
    // With one argument the view itself is the source to search, which suits a view that inflated
    // its layout into itself.
    this(target, target);
  }

  @UiThread
  public GoodsDetailMenuView_ViewBinding(final GoodsDetailMenuView target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent or the view has
    // another type, and the message names the field or method. A layout change therefore fails at
    // bind time rather than later with a null field.
    target.mJoinRecordTitle = Utils.findRequiredViewAsType(source, R.id.goodsdetail_joinrecrod_title, "field 'mJoinRecordTitle'", TextView.class);
    target.mJoinRecordChooseTag = Utils.findRequiredView(source, R.id.goodsdetail_joinrecrod_tag, "field 'mJoinRecordChooseTag'");
    target.mHistoryRecord = Utils.findRequiredViewAsType(source, R.id.goodsdetail_history_title, "field 'mHistoryRecord'", TextView.class);
    target.mHistoryRecordChooseTag = Utils.findRequiredView(source, R.id.goodsdetail_history_tag, "field 'mHistoryRecordChooseTag'");
    target.mShowOrder = Utils.findRequiredViewAsType(source, R.id.goodsdetail_showorder_title, "field 'mShowOrder'", TextView.class);
    target.mShowOrderTag = Utils.findRequiredView(source, R.id.goodsdetail_showorder_tag, "field 'mShowOrderTag'");
    view = Utils.findRequiredView(source, R.id.goodsdetail_joinrecrod_layout, "method 'onClickJoinRecord'");
    view2131756017 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reports once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickJoinRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.goodsdetail_history_layout, "method 'onClickHistoryRecord'");
    view2131756020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistoryRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.goodsdetail_showorder_layout, "method 'onClickShowOrder'");
    view2131756023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailMenuView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJoinRecordTitle = null;
    target.mJoinRecordChooseTag = null;
    target.mHistoryRecord = null;
    target.mHistoryRecordChooseTag = null;
    target.mShowOrder = null;
    target.mShowOrderTag = null;

    view2131756017.setOnClickListener(null);
    view2131756017 = null;
    view2131756020.setOnClickListener(null);
    view2131756020 = null;
    view2131756023.setOnClickListener(null);
    view2131756023 = null;
  }
}
