/*
 * Binds the views of one data row in the ranking list. The constructor looks up each required view
 * id in the source view, stores it in the matching holder field, and makes a tap on the row root
 * call the holder's onClickRoot. unbind reverses all of this: it nulls the fields, removes the
 * root's click listener and drops the target.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankUserAdapter$RankUserDataHolder_ViewBinding implements Unbinder {
  private RankUserAdapter.RankUserDataHolder target;

  /**
   * Kept only so unbind can remove the click listener that the constructor put on the row root.
   */
  private View rankRootView;

  @UiThread
  public RankUserAdapter$RankUserDataHolder_ViewBinding(final RankUserAdapter.RankUserDataHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mRankNum = Utils.findRequiredViewAsType(source, R.id.list_item_ranknum, "field 'mRankNum'", TextView.class);
    target.mRankName = Utils.findRequiredViewAsType(source, R.id.list_item_rank_name, "field 'mRankName'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.list_item_rank_money, "field 'mMoney'", TextView.class);
    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.list_item_userimg, "field 'mUserImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.list_item_rank_root, "method 'onClickRoot'");
    rankRootView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so one tap opens one
    // page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRoot();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankUserAdapter.RankUserDataHolder target = this.target;
    // unbind can run only once; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankNum = null;
    target.mRankName = null;
    target.mMoney = null;
    target.mUserImg = null;

    rankRootView.setOnClickListener(null);
    rankRootView = null;
  }
}
