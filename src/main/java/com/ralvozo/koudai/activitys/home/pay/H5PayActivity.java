/*
 * Lets the user pick a payment channel for an order started from a web page, then runs that
 * payment. loadData reads the amount, period id and goods type from the launching Intent and asks
 * the server (buyStep1) for the order total, the balance and which channels are enabled;
 * refreshPayMethods then shows the allowed rows and pre-checks one. onClickPay sends the chosen
 * channel to buyStep2, stores the returned pay id, amount and period id in fields, and hands the
 * returned parameters to the Alipay, WeChat or UnionPay helper, or opens the result page directly
 * for balance pay. Completion comes back through the Alipay handler callback or through
 * onActivityResult for UnionPay, and both read those stored fields.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.activitys.personal.pay.RechargeActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.helper.alipay.AliPayParams;
import com.ralvozo.koudai.helper.alipay.AliPaySDKHelper;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.helper.unionpay.UnionPayHelper;
import com.ralvozo.koudai.helper.wechat.WxPayHelper;
import com.ralvozo.koudai.helper.wechat.WxPayParams;
import com.ralvozo.koudai.helper.wechat.WxPaySN;
import com.ralvozo.koudai.response.orderconfirmh5.OrderConfirmH5;
import com.ralvozo.koudai.response.payparamsh5.PayParamsH5;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.PayResultUtil;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.ProgressDialog;
import com.ralvozo.koudai.views.UIAlertView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * The checkboxes act as a single-choice group: each row click clears the other three boxes, and
 * onClickPay reads the first checked box in the order Alipay, WeChat, balance, UnionPay.
 */
public class H5PayActivity extends BaseTitleBarActivity  {

    @BindView(R.id.pay_aliy_checkbox)
    CheckBox mAliyCheckBox;
    @BindView(R.id.pay_wechat_checkbox)
    CheckBox mWechatCheckBox;
    @BindView(R.id.pay_packet)
    LinearLayout mPacketLayout;
    @BindView(R.id.pay_packet_checkbox)
    CheckBox mPackketCheckBox;

    @BindView(R.id.pay_aliy)
    LinearLayout mAliyLayout;
    @BindView(R.id.pay_wechat)
    LinearLayout mWechatLayout;

    @BindView(R.id.pay_total_money)
    TextView mPayMoney;

    @BindView(R.id.pay_packet_blackmoney)
    TextView mPacketBlackMoney;

    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingview;
    @BindView(R.id.pay_contentview)
    LinearLayout mContentview;
    @BindView(R.id.pay_union_checkbox)
    CheckBox mUnionCheckBox;
    @BindView(R.id.pay_union)
    LinearLayout mUnionLayout;

    /**
     * Within this class it serves only as the log tag for the built Alipay order string.
     */
    public static final String activityTag = RechargeActivity.class.getSimpleName();

    /**
     * Built in loadData's success branch and passed to AliPaySDKHelper.pay, so every Alipay
     * attempt from this screen reports through the same callback; it stays null if loadData closed
     * the screen.
     */
    private Handler handler;
    /**
     * Total returned by buyStep1, kept as a string; it is sent back unchanged to buyStep2 and
     * becomes payAmount when buyStep2 returns no amount. It stays "0" if the order request fails.
     */
    private String totalPrice = "0";
    /**
     * Shown while buyStep2 runs and cleared both in its callback and in onDestroy, so the
     * reference is never left pointing at a dismissed dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * payAmount and payId are filled from the buyStep2 response before any payment SDK is started,
     * and every result path (Alipay callback, WeChat pay SN, UnionPay result, balance pay) reads
     * them afterwards.
     */
    private String payAmount = "0";
    private String payId = "";
    /**
     * Parsed from the Intent in loadData, then overwritten with the server's value after buyStep2.
     */
    private int periodId = 0;
    private String goodsType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_pay;
    }

    @Override
    protected String getTitleText() {
        return "选择支付方式";
    }

    @Override
    public void initViews() {
        // Fills the @BindView fields and click handlers through H5PayActivity_ViewBinding; the
        // view fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void loadData() {
        // All three extras must be present; if any is missing, the screen shows an error toast and
        // closes without any network call.
        if (getIntent().hasExtra("extra_amount_price")
                && getIntent().hasExtra("extra_period_id")
                && getIntent().hasExtra("extra_goods_type")) {
            String amount = getIntent().getStringExtra("extra_amount_price");
            // An empty period id is skipped and periodId stays 0; a non-numeric one such as "12a"
            // throws NumberFormatException, so the screen toasts and closes before the order is
            // requested.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_period_id"))) {
                try {
                    periodId = Integer.valueOf(getIntent().getStringExtra("extra_period_id"));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(activity, "期号数据异常，请联系客服！");
                    onBackPressed();
                    return;
                }
            }
            if (getIntent().getStringExtra("extra_goods_type") != null) {
                goodsType = getIntent().getStringExtra("extra_goods_type");
            }
            // The amount is checked only after the other extras are read; an empty or missing
            // amount closes the screen before any request.
            if (TextUtils.isEmpty(amount)) {
                ToastUtils.showShortToast(activity, "传入参数错误");
                onBackPressed();
            } else {
                // Content stays hidden until buyStep1 succeeds, so the pay button cannot be
                // reached before a total is known.
                mContentview.setVisibility(View.INVISIBLE);
                loadOrderConfirm(amount, periodId, goodsType);
                handler = AliPaySDKHelper.getInstance().createCallbackHandler(
                        new AliPaySDKHelper.AlipayCallBack() {
                            @Override
                            public void onPayResult(int resultStatus) {
                                // 9000 takes the success path, which opens the result page with
                                // the payId, periodId and payAmount stored by the last buyStep2
                                // response. 6001 only shows a cancel toast and any other code a
                                // failure toast, and both leave the user on this screen to try
                                // again.
                                if (resultStatus == 9000) {
                                    ToastUtils.showShortToast(activity, "支付成功");
                                    TalkingDataHelper.getInstance().trackEvent(activity, "完成支付", "alipayment");
                                    PayResultUtil.openH5PayResultPage(activity, payId, periodId, payAmount);
                                } else if (resultStatus == 6001) {
                                    ToastUtils.showShortToast(activity, "支付取消");
                                } else {
                                    ToastUtils.showShortToast(activity, "支付失败");
                                }
                            }
                        });
            }
        } else {
            ToastUtils.showShortToast(activity, "传入参数错误");
            onBackPressed();
        }
    }

    /**
     * On success, fills the total and balance text and configures the channel rows. Without
     * network the screen closes at once. A stateCode other than 0 shows the server message in a
     * dialog that closes the screen when dismissed; a parse failure, including a null data block,
     * shows a generic JSON error dialog in the same way.
     */
    private void loadOrderConfirm(String amount, int period_id, String goodstype) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, activity.getString(R.string.net_no_network));
            onBackPressed();
        } else {
            mLoadingview.setVisibility(View.VISIBLE);
            HttpInterface.buyStep1(activity, amount, period_id, goodstype, new IHttpCallBack() {
                @Override
                public void onResult(int stateCode, String json) {
                    // Hidden before parsing so the loading view does not stay up on an error
                    // response.
                    mLoadingview.setVisibility(View.GONE);
                    try {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // Parsed before stateCode is checked so that the error branch can read the
                        // server message.
                        OrderConfirmH5 orderConfirm = gson.fromJson(json, OrderConfirmH5.class);
                        if (stateCode == 0) {
                            mContentview.setVisibility(View.VISIBLE);
                            totalPrice = orderConfirm.getData().getTotal_price();
                            mPayMoney.setText(String.valueOf(totalPrice + "元"));
                            mPacketBlackMoney.setText(String.valueOf("优币 x" + orderConfirm.getData().getTotal_black()));
                            // Double.valueOf(totalPrice) throws for a non-numeric or null total;
                            // that falls into the catch below and ends in the closing error
                            // dialog, after the content view has already been made visible.
                            refreshPayMethods(orderConfirm.getData().isApp_wchat(),
                                    orderConfirm.getData().isApp_alipay(),
                                    orderConfirm.getData().isApp_black(),
                                    orderConfirm.getData().isApp_union(),
                                    Double.valueOf(totalPrice),
                                    orderConfirm.getData().getTotal_black());
                        } else {
                            showErrorDialog(orderConfirm.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorDialog(activity.getString(R.string.error_json));
                    }
                }
            });
        }
    }

    /**
     * Posts to the decor view so the dialog is built and shown on the UI thread from the view's
     * message queue; its only button dismisses the dialog and then leaves the screen.
     */
    private void showErrorDialog(final String msg) {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                final UIAlertView dialog = new UIAlertView(activity, 1);
                dialog.setContent(msg);
                dialog.setFullButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        onBackPressed();
                    }
                });
                dialog.show();
            }
        });


    }

    /**
     * Each of these four row handlers checks its own box and clears the other three.
     */
    @OnClick(R.id.pay_aliy)
    void onClickAliyPay() {
        mAliyCheckBox.setChecked(true);
        mWechatCheckBox.setChecked(false);
        mPackketCheckBox.setChecked(false);
        mUnionCheckBox.setChecked(false);
    }

    @OnClick(R.id.pay_wechat)
    void onClickWechatPay() {
        mAliyCheckBox.setChecked(false);
        mWechatCheckBox.setChecked(true);
        mPackketCheckBox.setChecked(false);
        mUnionCheckBox.setChecked(false);
    }

    @OnClick(R.id.pay_packet)
    void onClickPacketPay() {
        mAliyCheckBox.setChecked(false);
        mWechatCheckBox.setChecked(false);
        mPackketCheckBox.setChecked(true);
        mUnionCheckBox.setChecked(false);
    }

    @OnClick(R.id.pay_union)
    void onClickUnionpay() {
        mAliyCheckBox.setChecked(false);
        mWechatCheckBox.setChecked(false);
        mPackketCheckBox.setChecked(false);
        mUnionCheckBox.setChecked(true);
    }

    /**
     * Maps the first checked box to the server's pay_type string and toasts when none is checked.
     * When the chosen channel can run, it calls buyStep2 with the buyStep1 total, and the
     * response, not the checkbox, decides which SDK starts.
     */
    @OnClick(R.id.pay_button)
    void onClickPay() {
        String pay_type = "";
        if (mAliyCheckBox.isChecked()) {
            pay_type = "alipayment";
        } else if (mWechatCheckBox.isChecked()) {
            pay_type = "wchat_pay";
        } else if (mPackketCheckBox.isChecked()) {
            pay_type = "yue_pay";
        } else if (mUnionCheckBox.isChecked()) {
            pay_type = "union_pay";
        }
        // The WeChat install check can come before the empty check because an empty pay_type never
        // equals "wchat_pay".
        if (pay_type.equals("wchat_pay") && !CommonUtils.isWeChatInstalled(activity)) {
            ToastUtils.showShortToast(activity, "微信未安装,请选择其它支付方式！");
        } else if (TextUtils.isEmpty(pay_type)) {
            ToastUtils.showShortToast(activity, "请选择支付方式！");
        } else {
            TalkingDataHelper.getInstance().trackEvent(activity, "商品结算", pay_type);
            progressDialog = ProgressDialog.show(activity, "操作中，请稍后");
            HttpInterface.buyStep2(activity, totalPrice, periodId, goodsType, pay_type, new IHttpCallBack() {
                @Override
                public void onResult(int stateCode, String json) {
                    // Dismissed first so the progress dialog also closes on error responses and on
                    // parse failures.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    try {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        PayParamsH5 payParams = gson.fromJson(json, PayParamsH5.class);
                        if (stateCode == 0) {
                            // A missing amount falls back to the buyStep1 total, so a total of
                            // "12.50" with no amount gives payAmount "12.50"; an empty payid
                            // becomes "0".
                            if (payParams.getData().getAmount() != null) {
                                payAmount = payParams.getData().getAmount();
                            } else {
                                payAmount = totalPrice;
                            }
                            if (!TextUtils.isEmpty(payParams.getData().getPayid())) {
                                payId = String.valueOf(payParams.getData().getPayid());
                            } else {
                                payId = "0";

                            }
                            // The server's period id replaces the one from the Intent, and every
                            // later result page uses this value.
                            periodId = payParams.getData().getPeriod_id();
                            // The branch is chosen from the server-returned type; a value not
                            // listed here starts no payment, but the order is still tracked below.
                            switch (payParams.getData().getPay_type()) {
                                case 4://支付宝
                                    // Copies each expected key from the server's parameter map
                                    // into AliPayParams; a missing key leaves null in that field,
                                    // and a null map throws into the outer catch.
                                    Map<String, String> params = payParams.getData().getParameters();
                                    AliPayParams aliPayParams = new AliPayParams();
                                    aliPayParams.setPartner(params.get("partner"));
                                    aliPayParams.setSeller_id(params.get("seller_id"));
                                    aliPayParams.setOut_trade_no(params.get("out_trade_no"));
                                    aliPayParams.setSubject(params.get("subject"));
                                    aliPayParams.setBody(params.get("body"));
                                    aliPayParams.setTotal_fee(params.get("total_fee"));
                                    aliPayParams.setNotify_url(params.get("notify_url"));
                                    aliPayParams.setService(params.get("service"));
                                    aliPayParams.setPayment_type(params.get("payment_type"));
                                    aliPayParams.setSign(params.get("sign"));
                                    aliPayParams.setSign_type(params.get("sign_type"));
                                    aliPayParams.set_input_charset(params.get("_input_charset"));
                                    aliPayParams.setIt_b_pay(params.get("it_b_pay"));
                                    aliPayParams.setReturn_url(params.get(""));
                                    // The order string is logged at debug level, then paid with
                                    // the handler from loadData, so the result arrives in that
                                    // handler's callback.
                                    String orderInfo = AliPaySDKHelper.getInstance()
                                            .buildOrderParam(aliPayParams);
                                    Log.d(activityTag, orderInfo);
                                    AliPaySDKHelper.getInstance().pay(H5PayActivity.this,
                                            handler, orderInfo);
                                    break;
                                case 1://微信
                                    Map<String, String> wechatParam = payParams.getData().getParameters();
                                    // The helper is initialized with the server's appid, and a
                                    // WxPaySN carrying the stored amount, pay id and period id is
                                    // registered before pay, so the helper holds those values for
                                    // the result handling that follows.
                                    WxPayHelper.getInstance().init(wechatParam.get("appid"));
                                    WxPaySN wxPaySN = new WxPaySN();
                                    wxPaySN.setPay_type(WxPaySN.TYPE_H5);
                                    wxPaySN.setPay_amount(payAmount);
                                    wxPaySN.setPay_id(payId);
                                    wxPaySN.setPeriod_id(periodId);
                                    WxPayHelper.getInstance().setPaySN(wxPaySN);
                                    WxPayParams wxPayParams = new WxPayParams();
                                    wxPayParams.setAppid(wechatParam.get("appid"));
                                    wxPayParams.setPartnerid(wechatParam.get("partnerid"));
                                    wxPayParams.setPrepayid(wechatParam.get("prepayid"));
                                    wxPayParams.setPackagestr(wechatParam.get("package"));
                                    wxPayParams.setNoncestr(wechatParam.get("noncestr"));
                                    wxPayParams.setTimestamp(wechatParam.get("timestamp"));
                                    wxPayParams.setPaySign(wechatParam.get("paySign"));
                                    WxPayHelper.getInstance().pay(activity, wxPayParams);
                                    break;
                                case 5://银联
                                    // Started with the resptn value from the response; the outcome
                                    // is handled in onActivityResult.
                                    UnionPayHelper.getInstance().pay(H5PayActivity.this, payParams.getData().getResptn(), "00");
                                    break;
                                case 3://余额支付
                                    // Balance payment starts no SDK: the completion event is
                                    // tracked and the result page opens immediately.
                                    TalkingDataHelper.getInstance().trackEvent(activity, "完成支付", "yue_pay");
                                    PayResultUtil.openH5PayResultPage(activity, payId, periodId, payAmount);
                                    break;
                            }
                            // Order tracking runs for every successful buyStep2 response before
                            // the payment outcome is known. Its own exceptions are only reported
                            // to Bugly, so they never reach the user toast in the outer catch.
                            try {
                                int user_id = UserInfoUtils.getUserMid();
                                TalkingDataHelper.getInstance().placeOrder(payId, String.valueOf(user_id), payAmount);
                            } catch (Exception e1) {
                                CrashReport.postCatchedException(e1);
                            }
                        } else {
                            // A non-zero stateCode toasts the server message and leaves the user
                            // on this screen.
                            ToastUtils.showShortToast(activity, payParams.getMessage());
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or starting a payment ends here as a JSON
                        // error toast; fields already set before the failure keep their new
                        // values.
                        ToastUtils.showShortToast(activity, activity.getString(R.string.error_json));
                    }
                }
            });
        }
    }


    /**
     * Opens the service agreement page in the app's web view with a fixed title.
     */
    @OnClick(R.id.pay_service_protocol)
    void onCheckService() {
        H5Utils.openWebViewWithTitle(activity, "http://m.shop.example/?s=/App/services",
                "服务协议");
    }

    /**
     * Only the UnionPay request is handled. On resp 0 the completion is tracked and the result
     * page opens with the stored payment fields; otherwise the helper's message appears in a
     * dialog that only dismisses, leaving the user here to choose again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the union pay screen
        if (requestCode == 10) {
            UnionPayHelper.getInstance().handleResult(data, new UnionPayHelper.UnionPayCallBack() {
                @Override
                public void onPayResult(int resp, String message) {
                    if (resp == 0) {
                        TalkingDataHelper.getInstance().trackEvent(activity, "完成支付", "union_pay");
                        PayResultUtil.openH5PayResultPage(activity, payId, periodId,
                                payAmount);
                    } else {
                        final UIAlertView dialog = new UIAlertView(activity, 1);
                        dialog.setContent(message);
                        dialog.setFullButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * Dismisses this screen's progress dialog and the static one held by PayResultUtil, and nulls
     * both references, so neither is kept after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (PayResultUtil.progressDialog != null) {
            PayResultUtil.progressDialog.dismiss();
            PayResultUtil.progressDialog = null;
        }
    }

    /**
     * Hides disabled channels, unchecking their boxes, then picks a default. For a positive price,
     * balance pay wins when it is enabled and total_black > 0; otherwise the first enabled of
     * WeChat, Alipay and UnionPay is checked. For example, price 12.5, total_black 0, WeChat off
     * and Alipay on leaves Alipay checked. When no branch applies, no box is set here and
     * onClickPay will ask for a choice. A price of 0 or less goes to applyZeroAmountState.
     */
    private void refreshPayMethods(boolean isApp_wchat, boolean isApp_alipay,
                                   boolean isApp_black, boolean isApp_union,
                                   double price, int total_black) {
        if (isApp_alipay) {
            mAliyLayout.setVisibility(View.VISIBLE);
        } else {
            mAliyCheckBox.setChecked(false);
            mAliyLayout.setVisibility(View.GONE);
        }
        if (isApp_wchat) {
            mWechatLayout.setVisibility(View.VISIBLE);
        } else {
            mWechatCheckBox.setChecked(false);
            mWechatLayout.setVisibility(View.GONE);
        }
        if (isApp_black) {
            mPacketLayout.setVisibility(View.VISIBLE);
        } else {
            mPackketCheckBox.setChecked(false);
            mPacketLayout.setVisibility(View.GONE);
        }
        if (isApp_union) {
            mUnionLayout.setVisibility(View.VISIBLE);
        } else {
            mUnionCheckBox.setChecked(false);
            mUnionLayout.setVisibility(View.GONE);
        }
        if (price > 0) {
            if (total_black > 0 && isApp_black) {
                mPackketCheckBox.setChecked(true);
                mWechatCheckBox.setChecked(false);
                mAliyCheckBox.setChecked(false);
                mUnionCheckBox.setChecked(false);
            } else {
                if (isApp_wchat) {
                    mPackketCheckBox.setChecked(false);
                    mWechatCheckBox.setChecked(true);
                    mAliyCheckBox.setChecked(false);
                    mUnionCheckBox.setChecked(false);
                } else if (isApp_alipay) {
                    mPackketCheckBox.setChecked(false);
                    mWechatCheckBox.setChecked(false);
                    mAliyCheckBox.setChecked(true);
                    mUnionCheckBox.setChecked(false);
                } else if (isApp_union) {
                    mPackketCheckBox.setChecked(false);
                    mWechatCheckBox.setChecked(false);
                    mAliyCheckBox.setChecked(false);
                    mUnionCheckBox.setChecked(true);
                }
            }
        } else {
            applyZeroAmountState(price);
        }
    }

    /**
     * For a zero or negative price this forces balance pay. It shows the balance row even if the
     * server disabled it, checks its box, and disables the Alipay and WeChat rows and boxes, so
     * their clicks no longer run. The UnionPay row and box are left as refreshPayMethods set them.
     * The other branch re-enables the Alipay and WeChat rows and boxes.
     */
    private void applyZeroAmountState(double price) {
        if (price <= 0) {
            mPacketLayout.setVisibility(View.VISIBLE);
            mAliyCheckBox.setChecked(false);
            mWechatCheckBox.setChecked(false);
            mPackketCheckBox.setChecked(true);
            mAliyLayout.setEnabled(false);
            mWechatLayout.setEnabled(false);
            mAliyCheckBox.setEnabled(false);
            mWechatCheckBox.setEnabled(false);
        } else {
            mAliyCheckBox.setEnabled(true);
            mWechatCheckBox.setEnabled(true);
            mAliyLayout.setEnabled(true);
            mWechatLayout.setEnabled(true);
        }
    }
}
