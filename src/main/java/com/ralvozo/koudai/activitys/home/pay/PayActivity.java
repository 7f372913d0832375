/*
 * Shows the order confirmation for one period, lets the user pick a payment channel, and then
 * starts that channel. loadData checks the intent extras and loads the confirmation through
 * confirmOrder. From that reply it fills the price, red packet and flux views and builds the pay
 * item list; only after this do payItemHelper, orderPrice and redPacketRecordId hold server
 * values. Choosing a red packet goes through a separate screen whose result, arriving in
 * onActivityResult, recomputes the net price. Tapping pay sends appBuyWithRecord, stores payAmount
 * and payId from the reply and dispatches on pay_type; results come back through the Alipay
 * handler or onActivityResult, which open the result page with those stored values.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.activitys.personal.order.OrderActivity;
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
import com.ralvozo.koudai.helper.wftpay.WftPayHelper;
import com.ralvozo.koudai.response.orderconfirm.OrderConfirmDataRep;
import com.ralvozo.koudai.response.orderconfirm.OrderConfirmRep;
import com.ralvozo.koudai.response.payparams.PayParamsRep;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.PayResultUtil;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.GlideRoundTransform;
import com.ralvozo.koudai.views.PayItemViewHelper;
import com.ralvozo.koudai.views.ProgressDialog;
import com.ralvozo.koudai.views.UIAlertDialog;
import com.ralvozo.koudai.views.UIAlertView;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 支付
 */
public class PayActivity extends BaseTitleBarActivity {

    /**
     * Views of the flux block, filled only when the confirmation reply has flow_show set; see
     * showFluxInfo.
     */
    @BindView(R.id.pay_data_title)
    TextView mGoodsTitle;
    @BindView(R.id.pay_buyflux)
    TextView mFluxBuyData;
    @BindView(R.id.pay_buycount)
    TextView mFluxBuyCount;
    @BindView(R.id.pay_img_flux)
    ImageView mFluxImg;

    /**
     * Goods image, name and period, filled in showFluxInfo together with the flux rows.
     */
    @BindView(R.id.goodsdetail_data_imgview)
    ImageView mGoodsImg;
    @BindView(R.id.goodsdetail_data_goodsname)
    TextView mGoodsName;
    @BindView(R.id.goodsdetail_data_period)
    TextView mGoodsPeriod;

    /**
     * Gross order price, red packet discount and net amount to pay; the last two are rewritten
     * whenever the red packet choice changes.
     */
    @BindView(R.id.pay_order_money)
    TextView mOrderMoney;
    @BindView(R.id.pay_redpacket_money)
    TextView mRedpacketMoney;
    @BindView(R.id.pay_total_money)
    TextView mPayMoney;

    @BindView(R.id.pay_item_layout)
    LinearLayout mItemLayout;
    @BindView(R.id.pay_checkmore_layout)
    LinearLayout mCheckmoreLayout;
    @BindView(R.id.pay_checkmore_text)
    TextView mCheckMoreText;
    @BindView(R.id.pay_service_protocol)
    TextView mServiceProtocol;
    @BindView(R.id.pay_button)
    FrameLayout mButtonLayout;
    /**
     * Content and pay button start hidden in loadData and become visible only after a successful
     * confirmation.
     */
    @BindView(R.id.pay_contentview)
    LinearLayout mContentview;
    /**
     * Shown while confirmOrder is in flight and hidden as soon as its callback runs.
     */
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingview;

    /**
     * Created only in the successful confirmation callback, so the click handlers and
     * updatePayView that use it assume confirmation has already succeeded.
     */
    private PayItemViewHelper payItemHelper;

    /**
     * Amount and pay id from the last purchase reply; every result path passes them to
     * PayResultUtil.openPayResultPage, so they must be set before any channel reports back.
     */
    private String payAmount = "0";
    private String payId = "";
    /**
     * Gross total_price from the confirmation reply, kept as a string; it is sent as the purchase
     * price and to the red packet screen, and it is the base when the packet changes.
     */
    private String orderPrice = "0";
    /**
     * Stays -1 until the confirmation reply or the red packet screen supplies a record id; sent
     * with the purchase request.
     */
    private int redPacketRecordId = -1;

    public static final String TAG = RechargeActivity.class.getSimpleName();
    /**
     * Alipay result handler, created in loadData only when the intent extras are valid; pending
     * messages are cleared in onDestroy.
     */
    private Handler handler;
    /**
     * Purchase progress dialog, shared by the pay callback and onDestroy; whichever runs first
     * dismisses it and nulls the field.
     */
    private ProgressDialog progressDialog;

    /**
     * Toggles the pay item list. When items are shown it collapses them and sets the down arrow;
     * otherwise it expands them and sets the up arrow. setBounds is needed because
     * setCompoundDrawables draws a drawable at its own bounds, which are empty until set.
     */
    @OnClick(R.id.pay_checkmore_layout)
    void onClickCheckMoreLayout() {
        if (!payItemHelper.isHidding()) {
            mCheckMoreText.setText("更多支付方式");
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.pay_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCheckMoreText.setCompoundDrawables(null, null, drawable, null);

            payItemHelper.setHidding(true);
        }
        else {
            mCheckMoreText.setText("收起更多支付方式");
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.pay_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCheckMoreText.setCompoundDrawables(null, null, drawable, null);

            payItemHelper.setHidding(false);
        }
    }

    /**
     * Opens the red packet chooser with the current record id, gross price and period id; request
     * code 4128 is what onActivityResult matches to apply the choice.
     */
    @OnClick(R.id.pay_redpacket_layout)
    void onClickRedPacketLayout() {
        Intent intent = new Intent(activity, ChooseRedPacketActivity.class);
        intent.putExtra("extra_record_id", redPacketRecordId);
        intent.putExtra("extra_price", orderPrice);
        intent.putExtra("extra_period_id", getIntent().getIntExtra("extra_period_id", -1));
        startActivityForResult(intent, 4128);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Validates the chosen pay type, then sends the purchase and starts whichever channel the
     * server picks. The checks run in order: no type chosen, WeChat chosen without the app, QQ
     * chosen without the app. Each check shows a toast and stops before any network call.
     */
    @OnClick(R.id.pay_button)
    void onClickPay() {
        String payType = payItemHelper.getPayType();
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.showShortToast(activity, "请选择支付方式！");
            return;
        }

        if (payType.equals("wchat_pay") && !CommonUtils.isWeChatInstalled(activity)) {
            ToastUtils.showShortToast(activity, "微信未安装,请选择其它支付方式！");
            return;
        }

        if (payType.equals("qqtence_pay") && !CommonUtils.isQQInstalled(activity)) {
            ToastUtils.showShortToast(activity, "请先安装QQ！");
            return;
        }

        // Read from the intent again rather than cached; -1 if the extra is absent.
        int periodId = getIntent().getIntExtra("extra_period_id", -1);

        TalkingDataHelper.getInstance().trackEvent(activity, "商品结算", payType);
        progressDialog = ProgressDialog.show(activity, "操作中，请稍后");

        int wraptail = getIntent().getIntExtra("extra_wraptail", 0);
        // The request carries the gross orderPrice and the red packet record id, not the net
        // amount on screen; the server reply decides the amount and the channel.
        HttpInterface.appBuyWithRecord(activity, orderPrice, periodId, redPacketRecordId, payType, wraptail, new IHttpCallBack() {
            @Override
            public void onResult(int code, String response) {
                // Dismissed first so the dialog closes whether the parsing below succeeds or
                // throws.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                try {
                    // The reply is parsed before the code is checked, so a malformed body lands in
                    // the outer catch and shows the JSON error toast. The same happens for any
                    // exception thrown while starting a channel, such as a missing parameters map.
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    final PayParamsRep rep = gson.fromJson(response, PayParamsRep.class);
                    if (code == 0) {
                        // A null amount falls back to orderPrice and an empty payid falls back to
                        // "0"; these two fields are what every later result path reports.
                        if (rep.getData().getAmount() != null) {
                            payAmount = rep.getData().getAmount();
                        } else {
                            payAmount = orderPrice;
                        }
                        if (!TextUtils.isEmpty(rep.getData().getPayid())) {
                            payId = String.valueOf(rep.getData().getPayid());
                        } else {
                            payId = "0";
                        }
                        // pay_type from the server, not the user's choice, selects the channel; an
                        // unknown value starts nothing but still reaches the order tracking below.
                        switch (rep.getData().getPay_type()) {
                            case 1:// 微信
                                Map<String, String> parameters = rep.getData().getParameters();
                                // The helper is initialised with the reply's appid and given a
                                // WxPaySN holding amount, pay id and period before pay is called,
                                // so the goods order details sit on the shared helper when payment
                                // starts.
                                WxPayHelper.getInstance().init(parameters.get("appid"));

                                WxPaySN wxPaySN = new WxPaySN();
                                wxPaySN.setPay_type(WxPaySN.TYPE_GOODS);
                                wxPaySN.setPay_amount(payAmount);
                                wxPaySN.setPay_id(payId);
                                wxPaySN.setPeriod_id(getIntent().getIntExtra("extra_period_id", -1));
                                WxPayHelper.getInstance().setPaySN(wxPaySN);

                                WxPayParams params = new WxPayParams();
                                params.setAppid(parameters.get("appid"));
                                params.setPartnerid(parameters.get("partnerid"));
                                params.setPrepayid(parameters.get("prepayid"));
                                params.setPackagestr(parameters.get("package"));
                                params.setNoncestr(parameters.get("noncestr"));
                                params.setTimestamp(parameters.get("timestamp"));
                                params.setPaySign(parameters.get("paySign"));

                                WxPayHelper.getInstance().pay(activity, params);

                                break;
                            case 4:// 支付宝
                                parameters = rep.getData().getParameters();
                                // Each signed field from the reply is copied into AliPayParams,
                                // turned into one order string and handed to the SDK helper with
                                // the handler from loadData, whose callback reports the outcome.
                                AliPayParams aliParams = new AliPayParams();
                                aliParams.setPartner(parameters.get("partner"));
                                aliParams.setSeller_id(parameters.get("seller_id"));
                                aliParams.setOut_trade_no(parameters.get("out_trade_no"));
                                aliParams.setSubject(parameters.get("subject"));
                                aliParams.setBody(parameters.get("body"));
                                aliParams.setTotal_fee(parameters.get("total_fee"));
                                aliParams.setNotify_url(parameters.get("notify_url"));
                                aliParams.setService(parameters.get("service"));
                                aliParams.setPayment_type(parameters.get("payment_type"));
                                aliParams.setSign(parameters.get("sign"));
                                aliParams.setSign_type(parameters.get("sign_type"));
                                aliParams.set_input_charset(parameters.get("_input_charset"));
                                aliParams.setIt_b_pay(parameters.get("it_b_pay"));
                                aliParams.setReturn_url(parameters.get(""));

                                String orderParam = AliPaySDKHelper.getInstance().buildOrderParam(aliParams);
                                Log.d(TAG, orderParam);

                                AliPaySDKHelper.getInstance().pay(PayActivity.this, handler, orderParam);
                                break;
                            case 5:
                                // The resptn from the reply is handed to the union pay helper
                                // along with this activity.
                                UnionPayHelper.getInstance().pay(PayActivity.this, rep.getData().getResptn(), "00");
                                break;
                            case 6:// 支付宝二维码
                                // Cases 6, 8, 9, 10, 12, 14 and 15 each open a web payment page
                                // with the period id, payId and a URL from the reply. Case 6 also
                                // passes alipay_form, case 10 passes refer and case 12 passes
                                // union_form.
                                int alipayFrom_period_id = getIntent().getIntExtra("extra_period_id", -1);
                                String alipayFrom_code_url = rep.getData().getQr_code();
                                String alipayFrom = rep.getData().getAlipay_form();
                                String alipayFrom_payId = payId;
                                H5Utils.openPay(activity, alipayFrom_period_id, alipayFrom_payId, alipayFrom_code_url, alipayFrom);
                                break;
                            case 8:
                                int cmbc_period_id = getIntent().getIntExtra("extra_period_id", -1);
                                String cmbc_code_url = rep.getData().getCode_url();
                                H5Utils.openQQWebPay(activity, cmbc_period_id, payId, cmbc_code_url);
                            	break;
                            case 9:
                                int code_period_id = getIntent().getIntExtra("extra_period_id", -1);
                                String code_url = rep.getData().getCode_url();
                                String code_payId = payId;
                                H5Utils.openQQTWebPay(activity, code_period_id, code_payId, code_url);
                                break;
                            case 7://威富通支付
                                String appId = rep.getData().getAppid();
                                String token_id = rep.getData().getToken_id();

                                // Both values are required; returning here also skips the order
                                // tracking after the switch.
                                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(token_id)) {
                                    ToastUtils.showShortToast(activity, "接口支付参数异常，请联系客服~！");
                                    return;
                                }

                                // Same setup as case 1, so the WxPayHelper singleton holds the
                                // appid and goods details, then appId and token_id go to
                                // WftPayHelper.
                                WxPayHelper.getInstance().init(appId);

                                WxPaySN paySN = new WxPaySN();
                                paySN.setPay_type(WxPaySN.TYPE_GOODS);
                                paySN.setPay_amount(payAmount);
                                paySN.setPay_id(payId);
                                paySN.setPeriod_id(getIntent().getIntExtra("extra_period_id", -1));
                                WxPayHelper.getInstance().setPaySN(paySN);

                                WftPayHelper.getInstance().pay(PayActivity.this, appId, token_id);
                                break;
                            case 14:
                                int alipay_period_id = getIntent().getIntExtra("extra_period_id", -1);
                                String alipay_code_url = rep.getData().getCode_url();
                                String alipay_payId = payId;
                                H5Utils.openWPAliyWebPay(activity, alipay_period_id, alipay_payId, alipay_code_url);
                                break;
                            case 15:
                                int wechat_period_id = getIntent().getIntExtra("extra_period_id", -1);
                                String wechat_code_url = rep.getData().getCode_url();
                                String wechat_payId = payId;
                                H5Utils.openCommonBrowsePay(activity, wechat_period_id, wechat_payId, wechat_code_url);
                                break;
                            case 10:
                                int jd_period_id = getIntent().getIntExtra("extra_period_id", -1);
                                String jd_code_url = rep.getData().getCode_url();
                                String jd_payId = payId;
                                String jd_refer = rep.getData().getRefer();
                                H5Utils.openWechatWebPay(activity, jd_period_id, jd_payId, jd_code_url, jd_refer);
                                break;
                            case 12:
                                int unionpay_period_id = getIntent().getIntExtra("extra_period_id", -1);
                                String unionpay_payId = payId;
                                String unionpay_code_url = rep.getData().getCode_url();
                                String unionpay_form = rep.getData().getUnion_form();
                                H5Utils.openCommonWebPay(activity, unionpay_period_id,unionpay_payId,unionpay_code_url, unionpay_form);
                                break;
                            case 3:
                                // Paying from balance needs no external step, so the result page
                                // opens at once; the case then falls through to default, which
                                // only breaks.
                                TalkingDataHelper.getInstance().trackEvent(activity, "完成支付", "yue_pay");
                                PayResultUtil.openPayResultPage(activity, payId, getIntent().getIntExtra("extra_period_id", -1), payAmount);
                            default:
                                break;
                        }

                        // Tracking sits in its own try, so a failure is reported to crash
                        // reporting without reaching the outer catch and its JSON error toast.
                        try {
                            int uid = UserInfoUtils.getUserMid();
                            TalkingDataHelper.getInstance().placeOrder(payId, String.valueOf(uid), payAmount);
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        }
                    } else {
                        // A non-zero code shows the server message and starts no payment.
                        ToastUtils.showShortToast(activity, rep.getMessage());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(activity, activity.getString(R.string.error_json));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @OnClick(R.id.pay_service_protocol)
    void onCheckService() {
        // Opens the service protocol page in the in-app web view under a fixed title.
        H5Utils.openWebViewWithTitle(activity, "http://m.paysite.example/?s=/App/services", "服务协议");
    }

    @Override
    public void loadData() {
        // Both extras must exist, amount_price must be non-empty and period_id must be positive.
        // Otherwise a toast is shown and the page backs out without loading anything or creating
        // the handler.
        if (getIntent().hasExtra("extra_amount_price")
                && getIntent().hasExtra("extra_period_id")) {
            String amount_price = getIntent().getStringExtra("extra_amount_price");
            int period_id = getIntent().getIntExtra("extra_period_id", -1);
            if (!TextUtils.isEmpty(amount_price) && period_id > 0) {
                // Content is made invisible and the button removed until the confirmation reply
                // arrives.
                mContentview.setVisibility(View.INVISIBLE);
                mButtonLayout.setVisibility(View.GONE);
                loadOrderConfirm(amount_price, period_id, getIntent().getIntExtra("extra_wraptail", 0));

                handler = AliPaySDKHelper.getInstance().createCallbackHandler(new AliPaySDKHelper.AlipayCallBack() {
                    @Override
                    public void onPayResult(int result) {
                        // 9000 shows success, tracks the event and opens the result page with
                        // payId and payAmount; 6001 shows cancelled; any other value shows
                        // failure.
                        if (result == 9000) {
                            ToastUtils.showShortToast(activity, "支付成功");
                            TalkingDataHelper.getInstance().trackEvent(activity, "完成支付", "alipayment");
                            PayResultUtil.openPayResultPage(activity, payId, getIntent().getIntExtra("extra_period_id", -1), payAmount);
                        } else if (result == 6001) {
                            ToastUtils.showShortToast(activity, "支付取消");
                        } else {
                            ToastUtils.showShortToast(activity, "支付失败");
                        }
                    }
                });
            } else {
                ToastUtils.showShortToast(activity, "传入参数错误");
                onBackPressed();
            }
        } else {
            ToastUtils.showShortToast(activity, "传入参数错误");
            onBackPressed();
        }
    }

    @Override
    public void initViews() {
        // Binding must happen before any @BindView field is read.
        ButterKnife.bind(this);
        // The line is built from HTML so the protocol title shows in its own color.
        mServiceProtocol.setText(Html.fromHtml("* " + "点击立即支付即同意 <font color='#3a64ec'>《服务协议》</font> 。"));
    }

    @Override
    protected String getTitleText() {
        return "选择支付方式";
    }

    private void loadOrderConfirm(final String amount_price, final int period_id, int wraptail) {
        // Without a network the page shows a toast and backs out instead of sending the request.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, activity.getString(R.string.net_no_network));
            this.onBackPressed();
            return;
        }

        mLoadingview.setVisibility(View.VISIBLE);
        HttpInterface.confirmOrder(activity, amount_price, period_id, wraptail, new IHttpCallBack() {
            @Override
            public void onResult(int code, String response) {
                // Hidden before parsing, so the loading view disappears on success, server error
                // and parse failure alike.
                mLoadingview.setVisibility(View.GONE);

                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    OrderConfirmRep orderRep = gson.fromJson(response, OrderConfirmRep.class);
                    if (code == 0) {
                        mContentview.setVisibility(View.VISIBLE);
                        mButtonLayout.setVisibility(View.VISIBLE);

                        orderPrice = orderRep.getData().getTotal_price();

                        mOrderMoney.setText(String.valueOf(orderRep.getData().getTotal_price() + "元"));
                        // 设置红包
                        if (Float.valueOf(orderRep.getData().getCoupon_price()) > 0) {
                            mRedpacketMoney.setText(String.valueOf("- " + orderRep.getData().getCoupon_price() + "元"));
                            mRedpacketMoney.setTextColor(activity.getResources().getColor(R.color.lg_color_333));
                        } else {
                            mRedpacketMoney.setText("无可用红包");
                            mRedpacketMoney.setTextColor(activity.getResources().getColor(R.color.lg_color_999));
                        }
                        // Record id of the applied packet, later sent with the purchase and to the
                        // chooser.
                        redPacketRecordId = orderRep.getData().getRecord_id();

                        // Net price is total_price minus coupon_price, formatted to two decimals.
                        // For total "10.00" and coupon "2.50" it is 7.5, shown as "7.50元"; the
                        // same net value drives the pay list.
                        double actlPrice = Double.valueOf(orderRep.getData().getTotal_price())
                                - Double.valueOf(orderRep.getData().getCoupon_price());
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        mPayMoney.setText(String.valueOf(decimalFormat.format(actlPrice) + "元"));

                        // 设置流量图
                        showFluxInfo(orderRep.getData());

                        //设置支付按钮
                        payItemHelper = new PayItemViewHelper(activity, mItemLayout);
                        OrderConfirmDataRep rep = orderRep.getData();
                        // The item list is built from the reply's per-channel flags, default_show,
                        // total_black and the net price.
                        List<PayItemViewHelper.PayItemModel> list = payItemHelper.getPayList(
                            rep.getDefault_show(),
                            rep.isApp_wchat(),
                            rep.isApp_alipay(),
                            rep.isApp_black(),
                            rep.isApp_union(),
                            rep.isApp_qqpay(),
                            rep.isApp_jdpay(),
                            rep.isApp_chpay(),
                            rep.getTotal_black(),
                            actlPrice);
                        payItemHelper.setDatas(list);
                        // Runs the packet-only check on the net price, then the list starts
                        // collapsed; the more-ways row shows only when the helper reports it can
                        // hide items.
                        payItemHelper.checkOnlyPacketPay(actlPrice);
                        payItemHelper.setHidding(true);
                        if (payItemHelper.canHide()) {
                            mCheckmoreLayout.setVisibility(View.VISIBLE);
                        } else {
                            mCheckmoreLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // On a non-zero code, or on any parse failure, both content and button are
                        // removed and a dialog explains why; closing the dialog leaves the page.
                        mButtonLayout.setVisibility(View.GONE);
                        mContentview.setVisibility(View.GONE);

                        showAlertDialog(orderRep.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    mButtonLayout.setVisibility(View.GONE);
                    mContentview.setVisibility(View.GONE);

                    showAlertDialog(activity.getString(R.string.error_json));
                }
            }
        });
    }

    private void showAlertDialog(final String message) {
        // Posted to the decor view so the dialog is built later on the main thread, outside the
        // network callback. It cannot be closed by tapping outside, and its button also backs out
        // of the page.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                final UIAlertDialog dialog = new UIAlertDialog(activity, 1);
                dialog.setContent(message);
                dialog.setCanClickOutSide(false);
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

    private void updatePayView(double totalPrice) {
        // Reruns the packet-only check for the new net price and redraws the items; needs
        // payItemHelper, which exists only after a successful confirmation.
        payItemHelper.checkOnlyPacketPay(totalPrice);
        payItemHelper.setPayView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 goes to the union pay helper; result code 0 from its callback tracks the
        // event and opens the result page, and anything else shows the message in a one-button
        // alert.
        if (requestCode == 10) {
            UnionPayHelper.getInstance().handleResult(data, new UnionPayHelper.UnionPayCallBack() {
                @Override
                public void onPayResult(int resultCode, String message) {
                    if (resultCode == 0) {
                        TalkingDataHelper.getInstance().trackEvent(activity, "完成支付", "union_pay");
                        PayResultUtil.openPayResultPage(activity, payId, getIntent().getIntExtra("extra_period_id", -1), payAmount);
                    } else {
                        final UIAlertView alertView = new UIAlertView(activity, 1);
                        alertView.setContent(message);
                        alertView.setFullButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertView.dismiss();
                            }
                        });
                        alertView.show();
                    }
                }
            });
        } else if (requestCode == 4132
                || requestCode == 4133
                || requestCode == 4134
                || requestCode == 4135
                || requestCode == 4136) {
            // For these five request codes, a non-null data Intent wins over resultCode. Its
            // message is shown with a hint to check records, and 去查看 opens OrderActivity with
            // extra_state 1 and finishes this page. Without data, result code 100 counts as paid,
            // 101 as failed and 102 as an error; other codes do nothing.
            if (data != null) {
                String message = data.getStringExtra("message");
                message += "\n如果您已支付请查询参与记录~";
                final UIAlertView alertView = new UIAlertView(activity, 2);
                alertView.setContent(message);
                alertView.setLeftButton("去查看", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertView.dismiss();
                        Intent intent = new Intent(activity, OrderActivity.class);
                        intent.putExtra("extra_state", 1);
                        activity.startActivity(intent);
                        ((Activity) activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        finish();
                    }
                });
                alertView.setRightButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertView.dismiss();
                    }
                });
                alertView.show();
            } else if (resultCode == 100) {
                ToastUtils.showShortToast(activity, "支付成功");
                TalkingDataHelper.getInstance().trackEvent(activity, "完成支付", "wap_pay");
                PayResultUtil.openPayResultPage(activity, payId, getIntent().getIntExtra("extra_period_id", -1), payAmount);
            } else if (resultCode == 101) {
                final UIAlertView alertView = new UIAlertView(activity, 1);
                alertView.setContent("订单支付失败，如有疑问请联系客服");
                alertView.setFullButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertView.dismiss();
                    }
                });
                alertView.show();
            } else if (resultCode == 102) {
                final UIAlertView alertView = new UIAlertView(activity, 1);
                alertView.setContent("支付异常，如有疑问请联系客服");
                alertView.setFullButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertView.dismiss();
                    }
                });
                alertView.show();

            }
        } else if (requestCode == 4128 && resultCode == RESULT_OK) {
            // Handles request 4128 with RESULT_OK only. The record id is replaced even when
            // nothing was chosen, taking whatever the chooser returned or -1.
            redPacketRecordId = data.getIntExtra("record_id", -1);
            String cupon_price = data.getStringExtra("cupon_price");
            if (data.getBooleanExtra("ischoose", false)) {
                mRedpacketMoney.setText(String.valueOf("- " + cupon_price + "元"));
                mRedpacketMoney.setTextColor(activity.getResources().getColor(R.color.lg_color_333));
                // Net price is based on the gross orderPrice, not the previous net. For orderPrice
                // "20" and cupon_price "3" it is 17.0, shown as "17.00元".
                double actlPrice = Double.valueOf(orderPrice) - Double.valueOf(cupon_price);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                mPayMoney.setText(String.valueOf(decimalFormat.format(actlPrice) + "元"));
                updatePayView(actlPrice);
            } else {
                mRedpacketMoney.setText("未选择");
                mRedpacketMoney.setTextColor(activity.getResources().getColor(R.color.lg_color_999));
                // With no packet the gross price is shown as received, without two-decimal
                // formatting, and the pay list is rechecked against it.
                mPayMoney.setText(String.valueOf(orderPrice + "元"));
                updatePayView(Double.valueOf(orderPrice));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses both this page's progress dialog and the static one held by PayResultUtil, so
        // neither outlives the window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (PayResultUtil.progressDialog != null) {
            PayResultUtil.progressDialog.dismiss();
            PayResultUtil.progressDialog = null;
        }
        // Drops any pending Alipay callback messages so none runs after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * When flow_show is false the three flux rows are hidden; otherwise they show the flux
     * picture, the purchase count, the flux amount and the linked goods.
     */
    private void showFluxInfo(OrderConfirmDataRep data) {
        if (!data.isFlow_show()) {
            mContentview.findViewById(R.id.pay_flux_layout1).setVisibility(View.GONE);
            mContentview.findViewById(R.id.pay_flux_layout2).setVisibility(View.GONE);
            mContentview.findViewById(R.id.pay_flux_layout3).setVisibility(View.GONE);
        } else {
            // 设置流量图
            Glide.with(activity).load(data.getFlow_pic_url()).into(mFluxImg);
            // The count is total_price truncated to an int: "5.00" shows 5 份, and "5.90" would
            // also show 5. The same count appears in the goods title below.
            float totalPrice = Float.valueOf(data.getTotal_price());
            mFluxBuyCount.setText(String.valueOf("购买份数：" + (int) totalPrice + " 份"));
            mFluxBuyData.setText(Html.fromHtml("获得流量：<font color='#f6334d'>" + data.getFlow_number() + "</font> M"));

            // 设置对应按配商品图
            Glide.with(activity).load(data.getPic_url())
                .transform(new BitmapTransformation[]{new GlideRoundTransform(activity, 8)})
                .into(mGoodsImg);
            mGoodsTitle.setText(String.valueOf("将获赠以下活动商品 " + (int) totalPrice + " 个专享号码"));
            mGoodsName.setText(data.getGoods_name());
            mGoodsPeriod.setText(String.valueOf("第 " + data.getGoods_no() + " 期"));
        }
    }
}
