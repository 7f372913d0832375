/*
 * ButterKnife binding for PersonalFragment. The constructor finds each annotated view by id in the
 * inflated root, fills the fragment's view fields and attaches debouncing click listeners that
 * call the matching @OnClick handler. Views that only carry a click handler are kept in private
 * fields so unbind can later detach their listeners. unbind clears the fragment's view fields and
 * every listener, and can succeed only once per binding. The ids, field names and handler names
 * here must stay in step with the annotations on PersonalFragment.
 */
package com.ralvozo.koudai.activitys.personal.base;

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

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private PersonalFragment target;

    /**
     * One field per clickable view, held only so unbind can remove the listener set on it. The
     * login button and avatar are also fragment fields but are kept here as well.
     */
    private View viewLogin;
    private View viewUserHead;
    private View viewDataOrder;
    private View viewDataExchangeRecord;
    private View viewExchangeData;
    private View viewExchangeRecord;
    private View viewLebiLayout;
    private View viewRedPacket;
    private View viewAllIn;
    private View viewOrderIng;
    private View viewOrderLottery;
    private View viewOrderUnExchange;
    private View viewOrderReady;
    private View viewOrderDelivery;
    private View viewShowRecord;
    private View viewSetting;
    private View viewRecharge;
    private View viewAddressLayout;
    private View viewRechargeLayout;
    private View viewOnLineService;

    /**
     * Runs on the main thread. Every lookup is required: a missing id makes Utils throw
     * IllegalStateException naming the field or method from the description string. castView
     * rejects a view of the wrong type, so layout mismatches surface at bind time rather than on
     * first use.
     */
    @UiThread
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        // Reused for each clickable view so the same instance can be stored in its field and given
        // its listener.
        View view;
        target.mRechargeMoney = Utils.findRequiredViewAsType(source, R.id.personal_recharge_money, "field 'mRechargeMoney'", TextView.class);
        target.mDataMoney = Utils.findRequiredViewAsType(source, R.id.personal_data, "field 'mDataMoney'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.main_tabbar_personal_username, "field 'mUserName'", TextView.class);
        target.mUserID = Utils.findRequiredViewAsType(source, R.id.main_tabbar_personal_useruid, "field 'mUserID'", TextView.class);
        // The login button is both a field and a click target. It is found once as a plain View,
        // cast for the field, and that same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.main_tabbar_personal_loginbutton, "field 'mLoginBtn' and method 'onClickLogin'");
        target.mLoginBtn = Utils.castView(view, R.id.main_tabbar_personal_loginbutton, "field 'mLoginBtn'", TextView.class);
        viewLogin = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after the
        // previous one, so a fast double tap does not open a page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin();
            }
        });
        // Same pattern as the login button: the avatar is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.main_tabbar_personal_user, "field 'mUserHeadImg' and method 'onClickHeadLayout'");
        target.mUserHeadImg = Utils.castView(view, R.id.main_tabbar_personal_user, "field 'mUserHeadImg'", ImageView.class);
        viewUserHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHeadLayout();
            }
        });
        // Badge, name, id and layout views have no click handler, so they need no field in this
        // class.
        target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.main_tabbar_personal_userlayout, "field 'mUserLayout'", LinearLayout.class);
        target.mOrderIngTag = Utils.findRequiredViewAsType(source, R.id.personal_order_ing_tag, "field 'mOrderIngTag'", TextView.class);
        target.mOrderLotteryTag = Utils.findRequiredViewAsType(source, R.id.personal_order_lottery_tag, "field 'mOrderLotteryTag'", TextView.class);
        target.mOrderUnExchangeTag = Utils.findRequiredViewAsType(source, R.id.personal_order_unexchange_tag, "field 'mOrderUnExchangeTag'", TextView.class);
        target.mOrderReadyTag = Utils.findRequiredViewAsType(source, R.id.personal_order_ready_tag, "field 'mOrderReadyTag'", TextView.class);
        target.mOrderDelieveryTag = Utils.findRequiredViewAsType(source, R.id.personal_order_delivery_tag, "field 'mOrderDelieveryTag'", TextView.class);
        target.mRedpackageTag = Utils.findRequiredViewAsType(source, R.id.personal_redpackage_tag, "field 'mRedpackageTag'", TextView.class);
        // From here on, each view has only a click handler and is stored solely for unbind.
        view = Utils.findRequiredView(source, R.id.personal_data_order_layout, "method 'onClickDataOrder'");
        viewDataOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDataOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_exchange_record_layout, "method 'onClickDataExchangeRecord'");
        viewDataExchangeRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDataExchangeRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_exchange_data, "method 'onClickExchangeData'");
        viewExchangeData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExchangeData();
            }
        });
        // personal_data_layout forwards to onClickExchangeRecord, which in the fragment opens the
        // flux data record.
        view = Utils.findRequiredView(source, R.id.personal_data_layout, "method 'onClickExchangeRecord'");
        viewExchangeRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExchangeRecord();
            }
        });
        // Forwards to the handler that opens the present record for a logged-in user.
        view = Utils.findRequiredView(source, R.id.personal_lebi_layout, "method 'onClickLebiLayout'");
        viewLebiLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLebiLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_redpacket_layout, "method 'onClickRedPacket'");
        viewRedPacket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRedPacket();
            }
        });
        // The six order entries starting here forward to handlers that open presenter order states
        // 0 to 5 in turn.
        view = Utils.findRequiredView(source, R.id.personal_order_all, "method 'onClickAllIn'");
        viewAllIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAllIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_order_ing, "method 'onClickOrderIng'");
        viewOrderIng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOrderIng();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_order_lottery, "method 'onClickOrderLottery'");
        viewOrderLottery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOrderLottery();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_order_unexchange, "method 'onClickOrderUnExchange'");
        viewOrderUnExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOrderUnExchange();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_order_ready, "method 'onClickOrderReady'");
        viewOrderReady = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOrderReady();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_order_delivery, "method 'onClickOrderDelivery'");
        viewOrderDelivery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOrderDelivery();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_showrecord, "method 'onClickShowRecord'");
        viewShowRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShowRecord();
            }
        });
        // onClickSetting is one of the handlers that skip the login check, along with onClickLogin
        // and onClickOnLineService.
        view = Utils.findRequiredView(source, R.id.main_tabbar_personal_setting_layout, "method 'onClickSetting'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSetting();
            }
        });
        // The recharge button opens recharge, while the recharge layout further down opens the pay
        // record instead.
        view = Utils.findRequiredView(source, R.id.main_tabbar_personal_recharge, "method 'onClickRecharge'");
        viewRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRecharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_address_layout, "method 'onClickAddressLayout'");
        viewAddressLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddressLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_recharge_layout, "method 'onClickRechargeLayout'");
        viewRechargeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRechargeLayout();
            }
        });
        // Last binding. Its handler calls CommonUtils directly, so it works even before the
        // fragment has a presenter.
        view = Utils.findRequiredView(source, R.id.personal_service, "method 'onClickOnLineService'");
        viewOnLineService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOnLineService();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the bound views so they are not held after unbinding.
        target.mRechargeMoney = null;
        target.mDataMoney = null;
        target.mUserName = null;
        target.mUserID = null;
        target.mLoginBtn = null;
        target.mUserHeadImg = null;
        target.mUserLayout = null;
        target.mOrderIngTag = null;
        target.mOrderLotteryTag = null;
        target.mOrderUnExchangeTag = null;
        target.mOrderReadyTag = null;
        target.mOrderDelieveryTag = null;
        target.mRedpackageTag = null;

        // Each listener is removed before its field is cleared. The anonymous listener holds
        // target, so leaving it on a view would keep the fragment reachable from that view.
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewUserHead.setOnClickListener(null);
        viewUserHead = null;
        viewDataOrder.setOnClickListener(null);
        viewDataOrder = null;
        viewDataExchangeRecord.setOnClickListener(null);
        viewDataExchangeRecord = null;
        viewExchangeData.setOnClickListener(null);
        viewExchangeData = null;
        viewExchangeRecord.setOnClickListener(null);
        viewExchangeRecord = null;
        viewLebiLayout.setOnClickListener(null);
        viewLebiLayout = null;
        viewRedPacket.setOnClickListener(null);
        viewRedPacket = null;
        viewAllIn.setOnClickListener(null);
        viewAllIn = null;
        viewOrderIng.setOnClickListener(null);
        viewOrderIng = null;
        viewOrderLottery.setOnClickListener(null);
        viewOrderLottery = null;
        viewOrderUnExchange.setOnClickListener(null);
        viewOrderUnExchange = null;
        viewOrderReady.setOnClickListener(null);
        viewOrderReady = null;
        viewOrderDelivery.setOnClickListener(null);
        viewOrderDelivery = null;
        viewShowRecord.setOnClickListener(null);
        viewShowRecord = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewRecharge.setOnClickListener(null);
        viewRecharge = null;
        viewAddressLayout.setOnClickListener(null);
        viewAddressLayout = null;
        viewRechargeLayout.setOnClickListener(null);
        viewRechargeLayout = null;
        viewOnLineService.setOnClickListener(null);
        viewOnLineService = null;
    }
}
