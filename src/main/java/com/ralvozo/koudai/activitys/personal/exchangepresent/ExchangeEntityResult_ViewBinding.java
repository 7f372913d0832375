/*
 * Connects an ExchangeEntityResult to its inflated views. The constructor looks up each required
 * view by id, casts it and stores it in the activity's field, and it wires the copy and service
 * buttons to the activity's click methods. It keeps both clickable views so unbind can later clear
 * their listeners along with every field. Construction comes first, and unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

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

public class ExchangeEntityResult_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which also makes it the marker that the bindings are already gone.
   */
  private ExchangeEntityResult target;

  /**
   * Kept only so unbind can remove the listener attached to it.
   */
  private View viewCopyCard;

  private View viewService;

  @UiThread
  public ExchangeEntityResult_ViewBinding(final ExchangeEntityResult target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is absent or the view has another
    // type, so a layout mismatch shows up at bind time instead of as a later null field.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.address_content, "field 'mContentView'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoDataView'", LinearLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.address_add_name, "field 'mUserName'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.address_add_phone, "field 'mUserPhone'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.address_add_choose, "field 'mArea'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address_add_address, "field 'mAddress'", TextView.class);
    target.mExchangeState = Utils.findRequiredViewAsType(source, R.id.address_exchange_state, "field 'mExchangeState'", TextView.class);
    target.mDeliveryNum = Utils.findRequiredViewAsType(source, R.id.address_delievery, "field 'mDeliveryNum'", TextView.class);
    target.mRemarkDetail = Utils.findRequiredViewAsType(source, R.id.address_remark_detail, "field 'mRemarkDetail'", TextView.class);
    target.mDelieveryLayout = Utils.findRequiredViewAsType(source, R.id.address_delievery_layout, "field 'mDelieveryLayout'", LinearLayout.class);
    target.mRemarkLayout = Utils.findRequiredViewAsType(source, R.id.address_remark_layout, "field 'mRemarkLayout'", LinearLayout.class);
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.list_item_exchange_msg_img, "field 'mGoodsImg'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.list_item_exchange_msg_goodsname, "field 'mGoodsName'", TextView.class);
    target.mGoodsPeriod = Utils.findRequiredViewAsType(source, R.id.list_item_exchange_msg_period, "field 'mGoodsPeriod'", TextView.class);
    target.mPresentId = Utils.findRequiredViewAsType(source, R.id.exchange_present_rec_id, "field 'mPresentId'", TextView.class);
    target.mPresentTime = Utils.findRequiredViewAsType(source, R.id.exchange_present_time, "field 'mPresentTime'", TextView.class);
    // One lookup serves both as the mCopyCard field and as the click source for onCopyDelveryNum.
    view = Utils.findRequiredView(source, R.id.exchange_copy_card, "field 'mCopyCard' and method 'onCopyDelveryNum'");
    target.mCopyCard = Utils.castView(view, R.id.exchange_copy_card, "field 'mCopyCard'", TextView.class);
    viewCopyCard = view;
    // The debouncing listener ignores a click arriving while an earlier one is still being
    // handled, so rapid taps copy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyDelveryNum();
      }
    });
    target.mPresentLayout = Utils.findRequiredViewAsType(source, R.id.exchange_present_layout, "field 'mPresentLayout'", LinearLayout.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.exchange_address_layout, "field 'mAddressLayout'", LinearLayout.class);
    target.mRecText = Utils.findRequiredViewAsType(source, R.id.exchange_present_rec_text, "field 'mRecText'", TextView.class);
    // The service button has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.exchange_service, "method 'onContactUs'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeEntityResult target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeat call is stopped by the check above.
    this.target = null;

    target.mContentView = null;
    target.mLoadingView = null;
    target.mNoDataView = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mArea = null;
    target.mAddress = null;
    target.mExchangeState = null;
    target.mDeliveryNum = null;
    target.mRemarkDetail = null;
    target.mDelieveryLayout = null;
    target.mRemarkLayout = null;
    target.mGoodsImg = null;
    target.mGoodsName = null;
    target.mGoodsPeriod = null;
    target.mPresentId = null;
    target.mPresentTime = null;
    target.mCopyCard = null;
    target.mPresentLayout = null;
    target.mAddressLayout = null;
    target.mRecText = null;

    // Detaching the listeners drops their references to the activity held through target.
    viewCopyCard.setOnClickListener(null);
    viewCopyCard = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
