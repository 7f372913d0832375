/*
 * Connects the activity's annotated fields and click handlers to the views of its layout, in the
 * form ButterKnife uses for a binding class. The constructor looks up each id under the source
 * view, casts it to the field's type and stores it in the target. A missing id makes the lookup
 * fail with an exception that names the field. Three views also get DebouncingOnClickListener
 * wrappers that call onContactUs, onChooseAll and onCopy. unbind later nulls every field and
 * removes those listeners, and a second call throws because the target is already cleared.
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ExchangeVirtualDetailActivity_ViewBinding implements Unbinder
{
   /**
    * Set in the constructor and nulled by unbind; a null value marks the bindings as already
    * cleared.
    */
   private ExchangeVirtualDetailActivity target;

   /**
    * These references to the three clickable views are kept only so that unbind can remove their
    * listeners.
    */
   private View serviceView;
   private View selectAllView;
   private View copyView;

   @UiThread
   public ExchangeVirtualDetailActivity_ViewBinding(final ExchangeVirtualDetailActivity target, View source) {
      this.target = target;

      View view;
      target.mCommonTypeLayout = Utils.findRequiredViewAsType(source, R.id.exchange_common_layout, "field 'mCommonTypeLayout'", LinearLayout.class);
      target.mCommonStateTitle = Utils.findRequiredViewAsType(source, R.id.exchange_common_state_title, "field 'mCommonStateTitle'", TextView.class);
      target.mRechargeNum = Utils.findRequiredViewAsType(source, R.id.exchange_common_recharge_num, "field 'mRechargeNum'", TextView.class);
      target.mRechargeMoney = Utils.findRequiredViewAsType(source, R.id.exchange_common_recharge_money, "field 'mRechargeMoney'", TextView.class);
      target.mRechargeTime = Utils.findRequiredViewAsType(source, R.id.exchange_common_recharge_time, "field 'mRechargeTime'", TextView.class);
      target.mRechargeTimeLayout = Utils.findRequiredViewAsType(source, R.id.exchange_common_recharge_time_layout, "field 'mRechargeTimeLayout'", LinearLayout.class);
      target.mRemarkLayout = Utils.findRequiredViewAsType(source, R.id.exchange_common_remarklayout, "field 'mRemarkLayout'", LinearLayout.class);
      target.mRemark = Utils.findRequiredViewAsType(source, R.id.exchange_common_remark, "field 'mRemark'", TextView.class);
      // This view backs both a field and a click method, so it is looked up once, then cast, and
      // the same view receives the listener.
      view = Utils.findRequiredView(source, R.id.exchange_common_service, "field 'mCommonServiceText' and method 'onContactUs'");
      target.mCommonServiceText = Utils.castView(view, R.id.exchange_common_service, "field 'mCommonServiceText'", TextView.class);
      serviceView = view;
      // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap does not
      // run the action twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onContactUs();
         }
      });
      target.mAccountTitle = Utils.findRequiredViewAsType(source, R.id.exchange_account_title, "field 'mAccountTitle'", TextView.class);
      target.mMoneyTitle = Utils.findRequiredViewAsType(source, R.id.exchange_money_title, "field 'mMoneyTitle'", TextView.class);
      target.mKamiTypeLayout = Utils.findRequiredViewAsType(source, R.id.exchange_contentview_layout, "field 'mKamiTypeLayout'", LinearLayout.class);
      target.mStateTitle = Utils.findRequiredViewAsType(source, R.id.exchange_state_title, "field 'mStateTitle'", TextView.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.exchange_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
      view = Utils.findRequiredView(source, R.id.exchange_select_all, "field 'mSelectedAll' and method 'onChooseAll'");
      target.mSelectedAll = Utils.castView(view, R.id.exchange_select_all, "field 'mSelectedAll'", CheckedTextView.class);
      selectAllView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onChooseAll();
         }
      });
      target.mCopyLayout = Utils.findRequiredViewAsType(source, R.id.exchange_copy_layout, "field 'mCopyLayout'", LinearLayout.class);
      target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
      target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoDataView'", LinearLayout.class);
      target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.list_item_exchange_msg_img, "field 'mGoodsImg'", ImageView.class);
      target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.list_item_exchange_msg_goodsname, "field 'mGoodsName'", TextView.class);
      target.mGoodsPeriod = Utils.findRequiredViewAsType(source, R.id.list_item_exchange_msg_period, "field 'mGoodsPeriod'", TextView.class);
      // exchange_copy has no field in the activity, so it is looked up only to attach the onCopy
      // listener.
      view = Utils.findRequiredView(source, R.id.exchange_copy, "method 'onCopy'");
      copyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onCopy();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      ExchangeVirtualDetailActivity target = this.target;
      // A second unbind finds the target null and throws instead of touching state that is already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mCommonTypeLayout = null;
      target.mCommonStateTitle = null;
      target.mRechargeNum = null;
      target.mRechargeMoney = null;
      target.mRechargeTime = null;
      target.mRechargeTimeLayout = null;
      target.mRemarkLayout = null;
      target.mRemark = null;
      target.mCommonServiceText = null;
      target.mAccountTitle = null;
      target.mMoneyTitle = null;
      target.mKamiTypeLayout = null;
      target.mStateTitle = null;
      target.mRecyclerView = null;
      target.mSelectedAll = null;
      target.mCopyLayout = null;
      target.mLoadingView = null;
      target.mNoDataView = null;
      target.mGoodsImg = null;
      target.mGoodsName = null;
      target.mGoodsPeriod = null;

      // Listeners are detached before the references are dropped, so the views no longer call back
      // into the activity.
      serviceView.setOnClickListener(null);
      serviceView = null;
      selectAllView.setOnClickListener(null);
      selectAllView = null;
      copyView.setOnClickListener(null);
      copyView = null;
   }
}
