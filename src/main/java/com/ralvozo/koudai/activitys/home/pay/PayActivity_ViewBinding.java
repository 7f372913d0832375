/*
 * Connects the payment screen's fields and click handlers to its layout. The constructor finds
 * each required view, casts it to the field's type and assigns it on the target. Four views also
 * get debounced click listeners that call the target's handler methods. Those four views are kept
 * in this object's own fields so unbind can remove their listeners after nulling every target
 * field. A missing id or a view of the wrong type stops binding with an error naming the field or
 * method.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    /**
     * These four views are held only so unbind can detach their click listeners.
     */
    private View checkMoreLayoutView;
    private View payButtonView;
    private View serviceProtocolView;
    private View redPacketLayoutView;

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener. The view is found once,
        // cast for the field, then given the listener, so both refer to the same object.
        View view;
        target.mContentview = Utils.findRequiredViewAsType(source, R.id.pay_contentview, "field 'mContentview'", LinearLayout.class);
        target.mLoadingview = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingview'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.pay_button, "field 'mButtonLayout' and method 'onClickPay'");
        target.mButtonLayout = Utils.castView(view, R.id.pay_button, "field 'mButtonLayout'", FrameLayout.class);
        payButtonView = view;
        // The debouncing listener ignores a repeat tap that arrives before the first tap's
        // handling is over, so a quick double tap on pay reaches onClickPay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPay();
            }
        });
        target.mOrderMoney = Utils.findRequiredViewAsType(source, R.id.pay_order_money, "field 'mOrderMoney'", TextView.class);
        target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.pay_total_money, "field 'mPayMoney'", TextView.class);
        target.mRedpacketMoney = Utils.findRequiredViewAsType(source, R.id.pay_redpacket_money, "field 'mRedpacketMoney'", TextView.class);
        target.mFluxImg = Utils.findRequiredViewAsType(source, R.id.pay_img_flux, "field 'mFluxImg'", ImageView.class);
        target.mFluxBuyCount = Utils.findRequiredViewAsType(source, R.id.pay_buycount, "field 'mFluxBuyCount'", TextView.class);
        target.mFluxBuyData = Utils.findRequiredViewAsType(source, R.id.pay_buyflux, "field 'mFluxBuyData'", TextView.class);
        target.mGoodsTitle = Utils.findRequiredViewAsType(source, R.id.pay_data_title, "field 'mGoodsTitle'", TextView.class);
        target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.goodsdetail_data_imgview, "field 'mGoodsImg'", ImageView.class);
        target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.goodsdetail_data_goodsname, "field 'mGoodsName'", TextView.class);
        target.mGoodsPeriod = Utils.findRequiredViewAsType(source, R.id.goodsdetail_data_period, "field 'mGoodsPeriod'", TextView.class);
        // The service protocol text is both a field and a click target that calls onCheckService.
        view = Utils.findRequiredView(source, R.id.pay_service_protocol, "field 'mServiceProtocol' and method 'onCheckService'");
        target.mServiceProtocol = Utils.castView(view, R.id.pay_service_protocol, "field 'mServiceProtocol'", TextView.class);
        serviceProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckService();
            }
        });
        target.mCheckMoreText = Utils.findRequiredViewAsType(source, R.id.pay_checkmore_text, "field 'mCheckMoreText'", TextView.class);
        target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.pay_item_layout, "field 'mItemLayout'", LinearLayout.class);
        // The check-more layout is both a field and a click target for onClickCheckMoreLayout. The
        // text and item list bound just above are plain fields with no listener.
        view = Utils.findRequiredView(source, R.id.pay_checkmore_layout, "field 'mCheckmoreLayout' and method 'onClickCheckMoreLayout'");
        target.mCheckmoreLayout = Utils.castView(view, R.id.pay_checkmore_layout, "field 'mCheckmoreLayout'", LinearLayout.class);
        checkMoreLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCheckMoreLayout();
            }
        });
        // The red-packet layout is bound only for its click and the target has no field for it, so
        // unbind releases it through redPacketLayoutView alone.
        view = Utils.findRequiredView(source, R.id.pay_redpacket_money_layout, "method 'onClickRedPacketLayout'");
        redPacketLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRedPacketLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind fails here
        // instead of reaching the saved views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentview = null;
        target.mLoadingview = null;
        target.mButtonLayout = null;
        target.mOrderMoney = null;
        target.mPayMoney = null;
        target.mRedpacketMoney = null;
        target.mFluxImg = null;
        target.mFluxBuyCount = null;
        target.mFluxBuyData = null;
        target.mGoodsTitle = null;
        target.mGoodsImg = null;
        target.mGoodsName = null;
        target.mGoodsPeriod = null;
        target.mServiceProtocol = null;
        target.mCheckMoreText = null;
        target.mItemLayout = null;
        target.mCheckmoreLayout = null;

        // The saved views still hold listeners that capture the target. Clearing them, after the
        // target fields are nulled, leaves no reference from those views back to the activity.
        payButtonView.setOnClickListener(null);
        payButtonView = null;
        serviceProtocolView.setOnClickListener(null);
        serviceProtocolView = null;
        checkMoreLayoutView.setOnClickListener(null);
        checkMoreLayoutView = null;
        redPacketLayoutView.setOnClickListener(null);
        redPacketLayoutView = null;
    }
}
