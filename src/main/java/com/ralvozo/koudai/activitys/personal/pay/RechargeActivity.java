/*
 * Shows the recharge screen: it fetches the amount tiles and the available payment methods from
 * the server, lets the user pick both, then asks the server to create an order and launches the
 * matching payment channel. loadData builds the Alipay result handler and fills PayItemViewHelper
 * and PaymountAdapter from the recharge info. The adapter's choose listener writes selectedAmount
 * and selectedPosition, which payNow reads. payNow stores the returned payId and payAmount in
 * fields, and the later result paths (the Alipay handler and onActivityResult) read them to open
 * the result page. The integer pay_type in the order response decides which channel is launched,
 * not the pay type string chosen on screen.
 */
package com.ralvozo.koudai.activitys.personal.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.activitys.personal.payrecord.PayRecordActivity;
import com.ralvozo.koudai.adapters.PaymountAdapter;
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
import com.ralvozo.koudai.models.PayAmountModel;
import com.ralvozo.koudai.response.payamount.PayAmountDataRep;
import com.ralvozo.koudai.response.payamount.PayAmountRep;
import com.ralvozo.koudai.response.payamount.PayAmountSubDataRep;
import com.ralvozo.koudai.response.payparams.PayParamsRep;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.PayResultUtil;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.PayItemViewHelper;
import com.ralvozo.koudai.views.ProgressDialog;
import com.ralvozo.koudai.views.UIAlertView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in fields because the order request, the order response and the payment
 * results each arrive in separate callbacks.
 */
public class RechargeActivity extends BaseTitleBarActivity {

    public final static String logTag = RechargeActivity.class.getSimpleName();
    private PaymountAdapter paymountAdapter;
    /**
     * Amount string of the chosen tile; "0" means nothing is chosen yet, which payNow rejects.
     * Only the adapter's choose listener changes it.
     */
    private String selectedAmount = "0";
    /**
     * Adapter position of the chosen tile, sent with the order request alongside the amount.
     */
    private int selectedPosition = 0;
    /**
     * Created only when the recharge info loads successfully; it renders the payment method rows
     * into mItemLayout and reports the chosen pay type.
     */
    private PayItemViewHelper payItemHelper;
    /**
     * Order id from the last order response, or "0" when the server sent none; every result
     * handler passes it to the result page.
     */
    private String payId = "";
    /**
     * Kept in a field so it can be dismissed both when the order response arrives and in
     * onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Amount of the last order: the server's amount when present, otherwise the selected tile's
     * amount.
     */
    private String payAmount = "0";
    /**
     * Receives Alipay results; created in loadData and cleared of pending messages in onDestroy.
     */
    private Handler alipayHandler;


    @BindView(R.id.recharge_scrollview)
    ScrollView mContentview;
    @BindView(R.id.recharge_item_layout)
    LinearLayout mItemLayout;
    @BindView(R.id.pay_checkmore_layout)
    LinearLayout mCheckmoreLayout;
    @BindView(R.id.pay_checkmore_text)
    TextView mCheckMoreText;
    @BindView(R.id.personal_recharge_extraget_layout)
    LinearLayout mExtragetLayout;
    @BindView(R.id.personal_recharge_extraget)
    TextView mExtraGet;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingLayout;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoDataView;

    @BindView(R.id.recharge_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recharge_pay_service_protocol)
    TextView mServiceProtocol;

    /**
     * Toggles the extra payment method rows: when they are shown it hides them and switches to the
     * "more" label with a down arrow; when hidden it shows them with the "collapse" label and an
     * up arrow.
     */
    @OnClick(R.id.pay_checkmore_layout)
    void onClickCheckMoreLayout() {

        if (!payItemHelper.isHidding()) {

            mCheckMoreText.setText("更多支付方式");

            Drawable drawable = activity.getResources().getDrawable(R.mipmap.pay_down);
            // setCompoundDrawables draws the drawable at its own bounds, so the bounds must be set
            // first or the arrow has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCheckMoreText.setCompoundDrawables(null, null, drawable, null);

            payItemHelper.setHidding(true);

        } else {

            mCheckMoreText.setText("收起更多支付方式");

            Drawable drawable = activity.getResources().getDrawable(R.mipmap.pay_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCheckMoreText.setCompoundDrawables(null, null, drawable, null);

            payItemHelper.setHidding(false);
        }

    }


    /**
     * Checks login, amount, installed apps and pay type in that order, then requests an order from
     * the server and dispatches on the channel it returns.
     */
    @OnClick(R.id.recharge_paynow)
    void payNow() {

        //先判断是否登录
        if (!UserInfoUtils.isLoggedIn()) {
            // Not logged in: opens the login screen with IsGo2Home false and stops without
            // creating an order.
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("IsGo2Home", false);
            activity.startActivity(intent);
            ((Activity) activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            return;
        }

        String payType = payItemHelper.getPayType();

        // Rejects the unset value "0" as well as an empty amount.
        if (selectedAmount.equals("0") || TextUtils.isEmpty(selectedAmount)) {
            ToastUtils.showShortToast(activity, "请选择充值金额");
            return;
        }

        // App-based channels need their app on the device, so the WeChat and QQ pay types are
        // checked before any request is sent.
        if (payType.equals("wchat_pay") && !CommonUtils.isWeChatInstalled(activity)) {
            ToastUtils.showShortToast(activity, "微信未安装,请选择其它支付方式！");
            return;
        }

        if (payType.equals("qqtence_pay") && !CommonUtils.isQQInstalled(activity)) {
            ToastUtils.showShortToast(activity, "请先安装QQ！");
            return;
        }

        if (TextUtils.isEmpty(payType)) {
            ToastUtils.showShortToast(activity, "请选择支付方式！");
            return;
        }

        // 统计购买点击
        TalkingDataHelper.getInstance().trackEvent(activity, "商品结算", payType);

        // Blocks the screen until the order response arrives; the callback dismisses it first,
        // whatever the outcome.
        progressDialog = ProgressDialog.show(activity, "操作中，请稍后..");

        // The server creates the order from the chosen tile position, amount and pay type.
        HttpInterface.appBuy(activity, selectedPosition, selectedAmount, payType, new IHttpCallBack() {
            @Override
            public void onResult(int statusCode, String result) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Any parse error or missing data object in this block, including a body that is
                // not JSON, falls to the outer catch and shows the generic JSON error toast.
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    PayParamsRep paramsRep = gson.fromJson(result, PayParamsRep.class);
                    if (statusCode == 0) {//请求成功

                        //1.保存支付金额,payId,用于统计充值
                        if (paramsRep.getData().getAmount() != null) {
                            // Example: a server amount of "49.5" wins over a selected "50"; a null
                            // server amount keeps "50".
                            payAmount = paramsRep.getData().getAmount();
                        } else {
                            payAmount = selectedAmount;
                        }

                        // An empty or null payid becomes "0", so tracking and the result pages
                        // always receive a string.
                        if (!TextUtils.isEmpty(paramsRep.getData().getPayid())) {
                            payId = String.valueOf(paramsRep.getData().getPayid());
                        } else {
                            payId = "0";
                        }

                        //2.唤起充值相关页面..统计充值订单
                        switch (paramsRep.getData().getPay_type()) {
                            case 1://微信支付
                                // The WeChat request fields come from the parameters map by key;
                                // init must run with the appid before pay is called.
                                Map<String, String> p = paramsRep.getData().getParameters();
                                WxPayHelper.getInstance().init(p.get("appid"));

                                // Stores the order's type, amount and id on the WxPayHelper
                                // singleton rather than in this activity; period -1 is what
                                // recharges use here.
                                WxPaySN wxPaySN = new WxPaySN();
                                wxPaySN.setPay_type(WxPaySN.TYPE_RECHARGE);
                                wxPaySN.setPay_amount(payAmount);
                                wxPaySN.setPay_id(payId);
                                wxPaySN.setPeriod_id(-1);
                                WxPayHelper.getInstance().setPaySN(wxPaySN);

                                WxPayParams pay = new WxPayParams();
                                pay.setAppid(p.get("appid"));
                                pay.setPartnerid(p.get("partnerid"));
                                pay.setPrepayid(p.get("prepayid"));
                                pay.setPackagestr(p.get("package"));
                                pay.setNoncestr(p.get("noncestr"));
                                pay.setTimestamp(p.get("timestamp"));
                                pay.setPaySign(p.get("paySign"));
                                WxPayHelper.getInstance().pay(activity, pay);
                                break;

                            case 11:

                                break;

                            case 2:
                                break;

                            case 6:
                                // Web-based channel: opens an H5 pay page with payId, passing the
                                // QR code and form returned for it.
                                String alipayQrCode = paramsRep.getData().getQr_code();
                                String alipayForm = paramsRep.getData().getAlipay_form();
                                H5Utils.openPay(activity, 0, payId, alipayQrCode, alipayForm);
                                break;

                            case 4://支付宝
                                // Copies the server-signed order fields into AliPayParams, builds
                                // the order string and launches the SDK; the result is delivered
                                // to alipayHandler.
                                Map<String, String> p1 = paramsRep.getData().getParameters();

                                AliPayParams payParams = new AliPayParams();
                                payParams.setPartner(p1.get("partner"));
                                payParams.setSeller_id(p1.get("seller_id"));
                                payParams.setOut_trade_no(p1.get("out_trade_no"));
                                payParams.setSubject(p1.get("subject"));
                                payParams.setBody(p1.get("body"));
                                payParams.setTotal_fee(p1.get("total_fee"));
                                payParams.setNotify_url(p1.get("notify_url"));
                                payParams.setService(p1.get("service"));
                                payParams.setPayment_type(p1.get("payment_type"));
                                payParams.setSign(p1.get("sign"));
                                payParams.setSign_type(p1.get("sign_type"));
                                payParams.set_input_charset(p1.get("_input_charset"));
                                payParams.setIt_b_pay(p1.get("it_b_pay"));
                                payParams.setReturn_url(p1.get(""));

                                String params = AliPaySDKHelper.getInstance().buildOrderParam(payParams);
                                Log.d(logTag, params);

                                AliPaySDKHelper.getInstance().pay(RechargeActivity.this, alipayHandler, params);
                                break;

                            case 5://银联
                                // The transaction number comes from resptn; the result returns
                                // through onActivityResult with request code 10.
                                UnionPayHelper.getInstance().pay(RechargeActivity.this, paramsRep.getData().getResptn(), "00");
                                break;

                            case 7:
                                // Needs both appid and token_id; if either is empty it warns and
                                // returns, which also skips the order tracking below.
                                String appid = paramsRep.getData().getAppid();
                                String token_id = paramsRep.getData().getToken_id();
                                if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(token_id)) {
                                    ToastUtils.showShortToast(activity, "接口支付参数异常，请联系客服~！");
                                    return;
                                }

                                // The WeChat helper is initialised and given the order details
                                // here too, although WftPayHelper makes the payment.
                                WxPayHelper.getInstance().init(appid);

                                WxPaySN paySN = new WxPaySN();
                                paySN.setPay_type(WxPaySN.TYPE_RECHARGE);
                                paySN.setPay_amount(payAmount);
                                paySN.setPay_id(payId);
                                paySN.setPeriod_id(-1);
                                WxPayHelper.getInstance().setPaySN(paySN);

                                WftPayHelper.getInstance().pay(RechargeActivity.this, appid, token_id);
                                break;

                            case 8:
                                // Cases 8, 9, 10 and 15 each hand the returned code_url to a
                                // different H5 pay page; case 10 also passes a referer.
                                final String qr_code = paramsRep.getData().getCode_url();
                                H5Utils.openQQWebPay(activity, 0, payId, qr_code);
                                break;

                            case 9:
                                final String jdPayUrl = paramsRep.getData().getCode_url();
                                H5Utils.openQQTWebPay(activity, 0, payId, jdPayUrl);
                                break;

                            case 10:
                                final String qrUrl = paramsRep.getData().getCode_url();
                                final String qrRefer = paramsRep.getData().getRefer();
                                H5Utils.openWechatWebPay(activity, 0, payId, qrUrl, qrRefer);
                                break;

                            case 12:
                                final String orderId = payId;                           //订单编号
                                final String amount = paramsRep.getData().getCode_url();
                                final String unionForm = paramsRep.getData().getUnion_form();
                                H5Utils.openCommonWebPay(activity, 0, orderId, amount, unionForm);
                                break;

                            case 13:
                                // Opens the card recharge screen with the selected amount instead
                                // of starting a payment SDK.
                                Intent intent = new Intent(activity, RechargeCardActivity.class);
                                intent.putExtra("extra_amount", selectedAmount);
                                startActivity(intent);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;

                            case 14:
                                String yeePayUrl = paramsRep.getData().getCode_url();
                                String yeeOrderId = payId;//订单编号
                                H5Utils.openWPAliyWebPay(activity, 0, yeeOrderId, yeePayUrl);
                                break;
                            case 15:
                                String url = paramsRep.getData().getCode_url();
                                H5Utils.openCommonBrowsePay(activity, 0, payId, url);
                                break;

                            default:
                                ToastUtils.showShortToast(activity, "请更新App!");
                                break;

                        }

                        //3.充值记录统计
                        try {
                            // Order tracking runs after every switch branch; its failures go to
                            // crash reporting instead of showing the JSON error toast.
                            int userMid = UserInfoUtils.getUserMid();
                            TalkingDataHelper.getInstance().placeOrder(payId, String.valueOf(userMid), payAmount);
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        }

                    } else {
                        // Non-zero status: shows the server's message and launches nothing.
                        ToastUtils.showShortToast(activity, paramsRep.getMessage());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(activity, activity.getString(R.string.error_json));
                }
            }
        });
    }

    /**
     * Opens the service agreement in an in-app web view titled with the agreement name.
     */
    @OnClick(R.id.recharge_pay_service_protocol)
    void onCheckService() {
        H5Utils.openWebViewWithTitle(activity, "http://m.recharge-shop.example/?s=/App/services", "服务协议");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * Creates the Alipay handler, checks the network, then fetches the recharge info and fills the
     * payment rows and amount tiles.
     */
    @Override
    public void loadData() {
        // Result 9000 shows success, tracks it and opens the result page with the stored payId and
        // payAmount; 6001 is shown as cancelled and every other code as failure.
        alipayHandler = AliPaySDKHelper.getInstance().createCallbackHandler(new AliPaySDKHelper.AlipayCallBack() {
            @Override
            public void onPayResult(int resultCode) {
                if (resultCode == 9000) {
                    ToastUtils.showShortToast(activity, "支付成功");
                    // 统计支付完成事件
                    TalkingDataHelper.getInstance().trackEvent(activity, "完成支付", "alipayment");
                    PayResultUtil.openRechargeResultPage(activity, payId, payAmount);
                } else if (resultCode == 6001) {
                    ToastUtils.showShortToast(activity, "支付取消");
                } else {
                    ToastUtils.showShortToast(activity, "支付失败");
                }
            }
        });

        // Without a network the screen is left at once, before any request.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, getString(R.string.net_no_network));
            onBackPressed();
            return;
        }
        // Content stays hidden behind the loading view until the response arrives.
        mContentview.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);

        HttpInterface.getRechargeInfo(activity, new IHttpCallBack() {
            @Override
            public void onResult(int statusCode, String result) {
                // The loading view is hidden for every response, success or not.
                mLoadingLayout.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    PayAmountRep rep = gson.fromJson(result, PayAmountRep.class);
                    // Success needs status 0 plus non-null data and a non-null tile list;
                    // otherwise the no-data view shows the server's message.
                    if (statusCode == 0 && rep.getData() != null && rep.getData().getDtlist() != null) {

                        //1.显示支付方式
                        payItemHelper = new PayItemViewHelper(activity, mItemLayout);
                        PayAmountDataRep payAmountDataRep = rep.getData();
                        // The default_show value and the per-channel flags decide which payment
                        // rows are built.
                        List<PayItemViewHelper.PayItemModel> list = payItemHelper.getRechargeList(payAmountDataRep.getDefault_show()
                                , payAmountDataRep.isApp_wchat(), payAmountDataRep.isApp_alipay(), payAmountDataRep.isApp_union()
                                , payAmountDataRep.isApp_qqpay(), payAmountDataRep.isApp_jdpay(), payAmountDataRep.isApp_chpay()
                                , payAmountDataRep.isApp_ykpay());
                        payItemHelper.setDatas(list);
                        // Rows start collapsed; the toggle row is shown only when the helper
                        // reports there is something to hide.
                        payItemHelper.setHidding(true);

                        if (payItemHelper.canHide()) {
                            mCheckmoreLayout.setVisibility(View.VISIBLE);
                        } else {
                            mCheckmoreLayout.setVisibility(View.GONE);
                        }

                        mContentview.setVisibility(View.VISIBLE);

                        //2.显示充值金额
                        //额外赠送
                        if (rep.getData().isFlag() && !TextUtils.isEmpty(rep.getData().getText())) {
                            mExtragetLayout.setVisibility(View.VISIBLE);
                            mExtraGet.setText(rep.getData().getText());
                        } else {
                            mExtragetLayout.setVisibility(View.INVISIBLE);
                        }

                        //充值所得流量,价值
                        try {
                            // The flow scale string is parsed as a float, e.g. "1.5" gives 1.5; a
                            // bad value is only logged and the adapter keeps its previous rate.
                            paymountAdapter.setFluxRate(Float.valueOf(rep.getData().getFlow_scale()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The same flag that shows the bonus text drives the adapter's red-packet
                        // display.
                        paymountAdapter.setShowRedpacket(rep.getData().isFlag());

                        List<PayAmountModel> models = new ArrayList<>();

                        // One tile per server entry, none of them chosen yet.
                        for (int i = 0; i < rep.getData().getDtlist().size(); i++) {
                            PayAmountSubDataRep amountSubDataRep = rep.getData().getDtlist().get(i);
                            PayAmountModel model = new PayAmountModel();
                            model.setPayAmount(String.valueOf(amountSubDataRep.getAmount_price()));
                            model.setPayId(amountSubDataRep.getAmount_id());
                            model.setPayExtraGet(amountSubDataRep.getAmount_txt());
                            model.setCustom(false);
                            model.setChoose(false);
                            models.add(model);
                        }

                        // A custom tile is appended last, with an empty amount and id 0.
                        PayAmountModel model = new PayAmountModel();
                        model.setPayAmount("");
                        model.setPayId(0);
                        model.setPayExtraGet("");
                        model.setCustom(true);
                        model.setChoose(false);
                        models.add(model);

                        // Marks only the first tile whose amount equals default_price, e.g. "100"
                        // among "30", "50", "100" picks the third; with no match nothing is
                        // marked.
                        for (int i = 0; i < models.size(); i++) {
                            PayAmountModel amountModel = models.get(i);
                            if (rep.getData().getDefault_price().equals(amountModel.getPayAmount())) {
                                amountModel.setChoose(true);
                                break;
                            }
                        }

                        // Replaces the adapter's whole list in one call.
                        paymountAdapter.replaceItems(models);

                    } else {
                        // The error view hides its retry button, so the user can only leave the
                        // screen.
                        mNoDataView.setVisibility(View.VISIBLE);
                        mNoDataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
                        ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(rep.getMessage());
                        ToastUtils.showShortToast(activity, rep.getMessage());
                    }
                } catch (Exception e) {
                    // Parse failures, and a response that parses to null, end here with the
                    // generic JSON error.
                    mNoDataView.setVisibility(View.VISIBLE);
                    mNoDataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
                    ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(getString(R.string.error_json));
                    ToastUtils.showShortToast(activity, getString(R.string.error_json));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Binding must come first, since the steps below use the bound views.
        ButterKnife.bind(this);


        // Renders the agreement name in a blue font through HTML.
        mServiceProtocol.setText(Html.fromHtml("* " + "点击立即充值即同意<font color='#3a64ec'>《服务协议》</font>；充值所得优币仅供本商城购买流量使用；充值成功后，不得退款。"));
        paymountAdapter = new PaymountAdapter(activity);
        // The only place selectedAmount and selectedPosition are written.
        paymountAdapter.setOnChoosePayAmountListener(new PaymountAdapter.onChoosePayAmountListener() {
            @Override
            public void onChoosePayAmount(int position, String amount) {
                selectedAmount = amount;
                selectedPosition = position;
            }
        });

        // Three tiles per row; nested scrolling is disabled, and change animations are off so a
        // change to a tile's chosen state does not cross-fade.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(paymountAdapter);
        mRecyclerview.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) mRecyclerview.getItemAnimator())
                .setSupportsChangeAnimations(false);
    }

    @Override
    protected String getTitleText() {
        return "充值";
    }

    @Override
    protected void onDestroy() {
        // Dismisses this screen's dialog and the one held statically by PayResultUtil, and drops
        // pending Alipay messages so the callback cannot run after destroy.
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (PayResultUtil.progressDialog != null) {
            PayResultUtil.progressDialog.dismiss();
            PayResultUtil.progressDialog = null;
        }

        if (alipayHandler != null) {
            alipayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) { // 银联
            // State 0 is success and opens the result page; any other state shows the helper's
            // message in a one-button dialog.
            UnionPayHelper.getInstance().handleResult(data, new UnionPayHelper.UnionPayCallBack() {
                @Override
                public void onPayResult(int resultState, String resultMsg) {
                    if (resultState == 0) {
                        TalkingDataHelper.getInstance().trackEvent(activity, "完成支付", "union_pay");
                        PayResultUtil.openRechargeResultPage(activity, payId, payAmount);
                    } else {
                        final UIAlertView view = new UIAlertView(activity, 1);
                        view.setContent(resultMsg);
                        view.setFullButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                view.dismiss();
                            }
                        });
                        view.show();
                    }
                }
            });
        } else if (requestCode == 4132
                || requestCode == 4133
                || requestCode == 4134
                || requestCode == 4135
                || requestCode == 4136) {
            // When the page returns data, its message is shown with a hint to check the records;
            // the view button opens payment records and closes this screen.
            if (data != null) {
                final String backurl = data.getStringExtra("message") + "\n如已支付成功请查询充值记录~";
                UIAlertView alertView = new UIAlertView(activity, 2);
                alertView.setContent(backurl);
                alertView.setLeftButton("去查看", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertView.dismiss();
                        activity.startActivity(new Intent(activity, PayRecordActivity.class));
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
            } else {
                // Without data the result code decides: 100 is success, 101 a failed payment, 102
                // a payment error; any other code does nothing.
                if (resultCode == 100) {
                    ToastUtils.showShortToast(activity, "支付成功");
                    TalkingDataHelper.getInstance().trackEvent(activity, "完成支付", "wap_pay");
                    PayResultUtil.openRechargeResultPage(activity, payId, payAmount);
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
            }
        }
    }

}
