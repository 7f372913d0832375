/*
 * Wires an order-show row's views to its OrderShowViewHolder: the constructor looks up each
 * required view in the row by id, stores it in the holder's fields, and attaches click listeners
 * that call the holder's onClickHeadImage and onGo2GoodsDetail. unbind reverses this by nulling
 * the holder fields and detaching both listeners, and it may run only once per binding.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class OrderShowAdapter$OrderShowViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OrderShowAdapter.OrderShowViewHolder target;

  /**
   * The head and try views are kept only so unbind can remove their click listeners after the
   * holder's fields are cleared.
   */
  private View headView;

  private View tryView;

  @UiThread
  public OrderShowAdapter$OrderShowViewHolder_ViewBinding(
      final OrderShowAdapter.OrderShowViewHolder target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error Butterknife raises if the layout lacks this id,
    // naming both the field and the click method that need the view.
    view = Utils.findRequiredView(source, R.id.comment_head, "field 'mHeadImg' and method 'onClickHeadImage'");
    target.mHeadImg = Utils.castView(view, R.id.comment_head, "field 'mHeadImg'", ImageView.class);
    headView = view;
    // The debouncing listener ignores a repeat click made before the main thread has moved past
    // the first one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeadImage();
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.comment_username, "field 'mUserName'", TextView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.comment_goodsname, "field 'mGoodsName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mContent'", TextView.class);
    target.mGoodsImgRecyclerview = Utils.findRequiredViewAsType(source, R.id.comment_image_recyclerview, "field 'mGoodsImgRecyclerview'", RecyclerView.class);
    target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mCommentTime'", TextView.class);
    target.mCommentPeriod = Utils.findRequiredViewAsType(source, R.id.comment_period, "field 'mCommentPeriod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_try, "field 'mTry' and method 'onGo2GoodsDetail'");
    target.mTry = Utils.castView(view, R.id.comment_try, "field 'mTry'", ImageView.class);
    tryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGo2GoodsDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderShowAdapter.OrderShowViewHolder target = this.target;
    // A second unbind call fails here with a clear message instead of failing on the views that
    // were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mUserName = null;
    target.mGoodsName = null;
    target.mContent = null;
    target.mGoodsImgRecyclerview = null;
    target.mCommentTime = null;
    target.mCommentPeriod = null;
    target.mTry = null;

    headView.setOnClickListener(null);
    headView = null;
    tryView.setOnClickListener(null);
    tryView = null;
  }
}
