/*
 * Links a RankGoodsViewHolder to its five display views and its join button. The constructor
 * resolves each required id, then sets a debouncing click listener on the button that calls the
 * holder's onJoin. The button is kept in a field so unbind can remove that listener. unbind clears
 * the views, detaches the listener and throws IllegalStateException if called again.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class RankGoodsAdapter$RankGoodsViewHolder_ViewBinding implements Unbinder {
  private RankGoodsAdapter.RankGoodsViewHolder target;

  /**
   * Kept only so unbind can detach the click listener; no holder field points at the button.
   */
  private View joinButton;

  @UiThread
  public RankGoodsAdapter$RankGoodsViewHolder_ViewBinding(final RankGoodsAdapter.RankGoodsViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.list_item_goosd_img, "field 'mGoodsImg'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.list_item_goosd_name, "field 'mGoodsName'", TextView.class);
    target.mOpenTimes = Utils.findRequiredViewAsType(source, R.id.list_item_goosd_opentimes, "field 'mOpenTimes'", TextView.class);
    target.mJoinTimes = Utils.findRequiredViewAsType(source, R.id.list_item_goosd_jointimes, "field 'mJoinTimes'", TextView.class);
    target.mRankNum = Utils.findRequiredViewAsType(source, R.id.list_item_ranknum, "field 'mRankNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_item_goosd_join_btn, "method 'onJoin'");
    joinButton = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a rapid double tap
    // calls onJoin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onJoin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankGoodsAdapter.RankGoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImg = null;
    target.mGoodsName = null;
    target.mOpenTimes = null;
    target.mJoinTimes = null;
    target.mRankNum = null;

    joinButton.setOnClickListener(null);
    joinButton = null;
  }
}
