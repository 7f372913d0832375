/*
 * Connects the goods detail data view holder to the views of its item layout. The constructor
 * looks up each required child view in source by resource id and stores it in the holder's fields.
 * It also attaches debounced click listeners to two views, which forward to the holder's
 * onClickGraphicDetail and onClickShowLayout. unbind reverses this by nulling every field the
 * constructor set and detaching both listeners. It must follow construction and may run only once,
 * because a second call throws IllegalStateException.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.views.ColorProgressView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoodsDetailAdapter$GoodsDetailDataViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. It is kept so unbind can clear them, and unbind sets it to
   * null to mark the binding as released.
   */
  private GoodsDetailAdapter.GoodsDetailDataViewHolder target;

  /**
   * Kept only so unbind can remove the click listener set on it. This view is not stored on the
   * holder.
   */
  private View graphicDetailView;

  private View traceLayoutView;

  /**
   * Must run on the UI thread. Every lookup happens eagerly, so a layout that lacks any id fails
   * here during binding rather than later when the field is used. The first failing lookup throws
   * and leaves the fields after it unset.
   */
  @UiThread
  public GoodsDetailAdapter$GoodsDetailDataViewHolder_ViewBinding(final GoodsDetailAdapter.GoodsDetailDataViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent from source or the view is not of the given class. The holder therefore never
    // receives a null or miscast view.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.goodsdetail_banner, "field 'mBanner'", ConvenientBanner.class);
    target.mStateTag = Utils.findRequiredViewAsType(source, R.id.goodsdetail_state_tag, "field 'mStateTag'", TextView.class);
    target.mGoodsTitle = Utils.findRequiredViewAsType(source, R.id.goodsdetail_title, "field 'mGoodsTitle'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.goodsdetail_progresslayout, "field 'mProgressLayout'", LinearLayout.class);
    // The layout's goodsdetail_progress2 view must be a ColorProgressView or a subclass of it,
    // otherwise this lookup throws.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.goodsdetail_progress2, "field 'mProgressBar'", ColorProgressView.class);
    target.mGoodsAllAmount = Utils.findRequiredViewAsType(source, R.id.goodsdetail_allamounts, "field 'mGoodsAllAmount'", TextView.class);
    target.mGoodsSurplus = Utils.findRequiredViewAsType(source, R.id.goodsdetail_surplus, "field 'mGoodsSurplus'", TextView.class);
    target.mGoodsCacLayout = Utils.findRequiredViewAsType(source, R.id.goodsdetail_cac_layout, "field 'mGoodsCacLayout'", LinearLayout.class);
    target.mCacTitle = Utils.findRequiredViewAsType(source, R.id.goodsdetail_cac_title, "field 'mCacTitle'", TextView.class);
    target.mCacContent = Utils.findRequiredViewAsType(source, R.id.goodsdetail_cac_content, "field 'mCacContent'", TextView.class);
    target.mCacDetail = Utils.findRequiredViewAsType(source, R.id.goodsdetail_cac_detail, "field 'mCacDetail'", TextView.class);
    target.mLuckyLayout = Utils.findRequiredViewAsType(source, R.id.goodsdetail_lucky_layout, "field 'mLuckyLayout'", RelativeLayout.class);
    target.mLuckyUserImg = Utils.findRequiredViewAsType(source, R.id.goodsdetail_luckyuserhead, "field 'mLuckyUserImg'", CircleImageView.class);
    target.mLuckyUserName = Utils.findRequiredViewAsType(source, R.id.goodsdetail_lucky_name, "field 'mLuckyUserName'", TextView.class);
    target.mLuckyArea = Utils.findRequiredViewAsType(source, R.id.goodsdetail_lucky_area, "field 'mLuckyArea'", TextView.class);
    target.mLuckyJoinTimes = Utils.findRequiredViewAsType(source, R.id.goodsdetail_lucky_jointimes, "field 'mLuckyJoinTimes'", TextView.class);
    target.mLuckyCreateTime = Utils.findRequiredViewAsType(source, R.id.goodsdetail_lucky_createtime, "field 'mLuckyCreateTime'", TextView.class);
    target.mJoinLayout = Utils.findRequiredViewAsType(source, R.id.goodsdetail_join_layout, "field 'mJoinLayout'", LinearLayout.class);
    target.mJoinTimes = Utils.findRequiredViewAsType(source, R.id.goodsdetail_jointimes, "field 'mJoinTimes'", TextView.class);
    target.mJoinNoList = Utils.findRequiredViewAsType(source, R.id.goodsdetail_join_textview, "field 'mJoinNoList'", TextView.class);
    target.mJoinChekMore = Utils.findRequiredViewAsType(source, R.id.goodsdetail_join_checkmore, "field 'mJoinChekMore'", TextView.class);
    target.mUserStateText = Utils.findRequiredViewAsType(source, R.id.goodsdetail_user_state_text, "field 'mUserStateText'", TextView.class);
    target.mUserStateLayout = Utils.findRequiredViewAsType(source, R.id.goodsdetail_user_state_layout, "field 'mUserStateLayout'", LinearLayout.class);
    target.mSegmentView = Utils.findRequiredViewAsType(source, R.id.goodsdetail_segmentview, "field 'mSegmentView'", TextView.class);
    target.mSegment1 = Utils.findRequiredViewAsType(source, R.id.goodsdetail_segement_1, "field 'mSegment1'", TextView.class);
    target.mSegment2 = Utils.findRequiredViewAsType(source, R.id.goodsdetail_segement_2, "field 'mSegment2'", TextView.class);
    target.mSegment3 = Utils.findRequiredViewAsType(source, R.id.goodsdetail_segement_3, "field 'mSegment3'", TextView.class);
    target.mSegment4 = Utils.findRequiredViewAsType(source, R.id.goodsdetail_segement_4, "field 'mSegment4'", TextView.class);
    target.mSegment5 = Utils.findRequiredViewAsType(source, R.id.goodsdetail_segement_5, "field 'mSegment5'", TextView.class);
    target.mFluxLayout = Utils.findRequiredViewAsType(source, R.id.goodsdetail_flux_layout, "field 'mFluxLayout'", LinearLayout.class);
    target.mRuleLayout = Utils.findRequiredViewAsType(source, R.id.goodsdetail_rule_layout, "field 'mRuleLayout'", LinearLayout.class);
    target.mDataImg = Utils.findRequiredViewAsType(source, R.id.goodsdetail_data_img, "field 'mDataImg'", ImageView.class);
    target.mDataTitl1 = Utils.findRequiredViewAsType(source, R.id.goodsdetail_data_title1, "field 'mDataTitl1'", TextView.class);
    target.mDataTitl2 = Utils.findRequiredViewAsType(source, R.id.goodsdetail_data_title2, "field 'mDataTitl2'", TextView.class);
    target.mDataTitl3 = Utils.findRequiredViewAsType(source, R.id.goodsdetail_data_title3, "field 'mDataTitl3'", TextView.class);
    target.mDataTitl4 = Utils.findRequiredViewAsType(source, R.id.goodsdetail_data_title4, "field 'mDataTitl4'", TextView.class);
    // These two views are looked up untyped because only their click listener is needed. The
    // description names the handler method, so an error for a missing id says which handler could
    // not be wired.
    view = Utils.findRequiredView(source, R.id.goodsdetail_tuwen, "method 'onClickGraphicDetail'");
    graphicDetailView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. The anonymous
    // class captures the final target parameter, not the field, so it keeps reaching the holder
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGraphicDetail();
      }
    });
    // Same wiring as the graphic detail view, but clicks forward to onClickShowLayout.
    view = Utils.findRequiredView(source, R.id.goodsdetail_trace_layout, "method 'onClickShowLayout'");
    traceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShowLayout();
      }
    });
  }

  /**
   * The field is read into a local before being nulled, so the holder's fields can still be
   * cleared through it. A null field means unbind already ran, and that is rejected with an
   * exception instead of being ignored.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailAdapter.GoodsDetailDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every holder field the constructor set, so the holder stops referencing the item's
    // views. This list must stay in step with the constructor whenever a binding is added or
    // removed.
    target.mBanner = null;
    target.mStateTag = null;
    target.mGoodsTitle = null;
    target.mProgressLayout = null;
    target.mProgressBar = null;
    target.mGoodsAllAmount = null;
    target.mGoodsSurplus = null;
    target.mGoodsCacLayout = null;
    target.mCacTitle = null;
    target.mCacContent = null;
    target.mCacDetail = null;
    target.mLuckyLayout = null;
    target.mLuckyUserImg = null;
    target.mLuckyUserName = null;
    target.mLuckyArea = null;
    target.mLuckyJoinTimes = null;
    target.mLuckyCreateTime = null;
    target.mJoinLayout = null;
    target.mJoinTimes = null;
    target.mJoinNoList = null;
    target.mJoinChekMore = null;
    target.mUserStateText = null;
    target.mUserStateLayout = null;
    target.mSegmentView = null;
    target.mSegment1 = null;
    target.mSegment2 = null;
    target.mSegment3 = null;
    target.mSegment4 = null;
    target.mSegment5 = null;
    target.mFluxLayout = null;
    target.mRuleLayout = null;
    target.mDataImg = null;
    target.mDataTitl1 = null;
    target.mDataTitl2 = null;
    target.mDataTitl3 = null;
    target.mDataTitl4 = null;

    // Each listener is removed before its reference is dropped. Otherwise a later click would
    // still reach the holder through the captured target.
    graphicDetailView.setOnClickListener(null);
    graphicDetailView = null;
    traceLayoutView.setOnClickListener(null);
    traceLayoutView = null;
  }
}
