/*
 * Binds each view field of a ToLotteryViewHolder to the view with the matching id inside the row
 * layout, and routes clicks on the row's root view to go2GoodsDetail through ButterKnife's
 * debouncing listener, which filters rapid repeated clicks. unbind undoes the constructor's work
 * by clearing the fields and removing the click listener, and it can succeed only once per
 * binding.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ToLotteryAdapter$ToLotteryViewHolder_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind; a null value here means the bindings were already cleared.
   */
  private ToLotteryAdapter.ToLotteryViewHolder target;
  /**
   * Kept only so unbind can detach the click listener that the constructor sets on it.
   */
  private View rootView;

  @UiThread
  public ToLotteryAdapter$ToLotteryViewHolder_ViewBinding(final ToLotteryAdapter.ToLotteryViewHolder target, View source)
  {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted string names the field in that error message.
    target.goods_image = Utils.findRequiredViewAsType(source, R.id.list_item_goosd_img, "field 'goods_image'", ImageView.class);
    target.user_head = Utils.findRequiredViewAsType(source, R.id.list_item_userhead, "field 'user_head'", ImageView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.list_item_goods_name, "field 'goods_name'", TextView.class);
    target.goods_period = Utils.findRequiredViewAsType(source, R.id.list_item_goods_period, "field 'goods_period'", TextView.class);
    target.goods_time = Utils.findRequiredViewAsType(source, R.id.list_item_goods_time, "field 'goods_time'", TextView.class);
    target.time_layout = Utils.findRequiredViewAsType(source, R.id.list_item_goods_time_layout, "field 'time_layout'", LinearLayout.class);
    target.goods_luckyman = Utils.findRequiredViewAsType(source, R.id.list_item_goods_luckyman, "field 'goods_luckyman'", TextView.class);
    target.goods_luckyman_layout = Utils.findRequiredViewAsType(source, R.id.list_item_goods_luckyman_layout, "field 'goods_luckyman_layout'", LinearLayout.class);
    target.goods_lucky_layout = Utils.findRequiredViewAsType(source, R.id.list_item_goods_lucky_layout, "field 'goods_lucky_layout'", LinearLayout.class);
    // The quoted string names the bound method in the error thrown when the root view id is
    // missing.
    view = Utils.findRequiredView(source, R.id.list_item_goosd_rootview, "method 'go2GoodsDetail'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.go2GoodsDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    // Read into a local so the field can be cleared before the holder's own fields are nulled.
    ToLotteryAdapter.ToLotteryViewHolder target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goods_image = null;
    target.user_head = null;
    target.goods_name = null;
    target.goods_period = null;
    target.goods_time = null;
    target.time_layout = null;
    target.goods_luckyman = null;
    target.goods_luckyman_layout = null;
    target.goods_lucky_layout = null;

    // The anonymous listener captures target, so removing it stops the root view from keeping the
    // holder reachable.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
