/*
 * Shows the result of a payment and lets the user follow up. loadData checks the launching intent,
 * records the payment with analytics, then shows either the success view or a waiting view whose
 * button queries the server once per tap. hostingUrl is shared across these steps: it is set from
 * the intent, may be replaced by the query reply, and is read when the success button is tapped to
 * pick the order list or a web page. The back handler returns to the paid period's goods detail
 * page when the intent carries a positive period id. loadData also uses that back handler when its
 * input is bad.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.activitys.personal.order.OrderActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.response.payresult.PayResultRep;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 *
 * 支付结果
 * 状态为成功时直接显示参与成功，否则由用户点击按钮去查询一次支付结果
 *
 */

public class PayResultActivity extends BaseTitleBarActivity {

    @BindView(R.id.pay_img)
    ImageView mStateImg;

    @BindView(R.id.pay_status_text)
    TextView mStatusTx;

    @BindView(R.id.pay_status_detail_text)
    TextView mStatusDetail;

    @BindView(R.id.pay_sure_btn)
    TextView mSureBtn;

    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingLayout;

    /**
     * Read at tap time by the success button, which sends both null and empty to the order list.
     */
    private String hostingUrl = "";

    @Override
    protected String getTitleText() {
        return "参与成功";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void loadData() {

        // All three extras must be present, and if one is missing the overridden back handler
        // below runs. For example, if only extra_period_id is missing, getIntExtra gives -1, so
        // the default back applies. If only extra_pay_id is missing and the period id is 12, the
        // goods detail page for period 12 opens.
        if(!(getIntent().hasExtra("extra_pay_id") && getIntent().hasExtra("extra_period_id") && getIntent().hasExtra("extra_state"))){
            ToastUtils.showShortToast(activity,"传入参数错误");
            onBackPressed();
            return;
        }

        int periodId = getIntent().getIntExtra("extra_period_id", -1);
        String payId = getIntent().getStringExtra("extra_pay_id");
        String state = getIntent().getStringExtra("extra_state");

        String payType = getIntent().getStringExtra("extra_pay_type");
        String payAmount = getIntent().getStringExtra("extra_pay_amount");
        hostingUrl = getIntent().getStringExtra("extra_hosturl");

        // Called before the state check, so the payment is recorded on both paths. Any failure
        // goes to Bugly and is otherwise ignored.
        try {
            int mid = UserInfoUtils.getUserMid();
            TalkingDataHelper.getInstance().orderPaySuccess(String.valueOf(mid), payId, payAmount, payType);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        // For example, extra_state state_success shows the success view at once, while any other
        // value shows the waiting view and its query button.
        if(state.equals("state_success"))
            showPaySuccess();
        else
             queryPayResult(payId,periodId);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Starts hidden and is shown only while a query waits for its reply.
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 需要去查询支付结果
     *
     * @param payId
     */
    private void queryPayResult(final String payId, final int periodid) {
        mStatusTx.setText("支付成功");
        mStatusDetail.setText("请等待参与结果");
        mSureBtn.setText("等不及啦，点我查看");

        // Sends one request per tap with no polling. Once a reply confirms the order,
        // showPaySuccess replaces this listener.
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingLayout.setVisibility(View.VISIBLE);
                HttpInterface.checkOrder(activity, payId, periodid, new IHttpCallBack() {
                    @Override
                    public void onResult(int errorCode, String msg) {
                        // Hidden before parsing, so it clears on every reply, whether or not the
                        // body parses.
                        mLoadingLayout.setVisibility(View.GONE);

                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // Parsed before errorCode is checked because the error path also shows
                            // the server's message. An unparsable body or a missing data object
                            // lands in the catch and shows the generic error text.
                            PayResultRep rep = gson.fromJson(msg, PayResultRep.class);
                            if (errorCode == 0) {


                                // Stored even when flag is false, overriding the intent's value
                                // for any later success view.
                                hostingUrl = rep.getData().getHosting_url();
                                if (rep.getData().isFlag()) {
                                    showPaySuccess();
                                } else {
                                    ToastUtils.showShortToast(activity, "请等待参与结果，如有疑问请联系客服");
                                }
                            } else {
                                ToastUtils.showShortToast(activity, rep.getMessage());
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast(activity, activity.getString(R.string.error_json));
                        }
                    }
                });
            }
        });
    }

    /**
     * 支付成功
     */
    private void showPaySuccess() {

        mStatusTx.setText("参与成功");
        mStatusDetail.setText("请等待系统为您揭晓");
        mSureBtn.setText("查看");

        // The same button switches role from querying to navigating. hostingUrl is read when the
        // button is tapped, not when this listener is set.
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 没有托管地址时打开订单页，否则回到主页并打开该网页
                if (TextUtils.isEmpty(hostingUrl)) {
                    Intent intent = new Intent(activity, OrderActivity.class);
                    intent.putExtra("extra_state", 1);
                    activity.startActivity(intent);
                    ((Activity) activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    // Only this branch closes the screen; the web-page branch leaves it open.
                    finish();
                } else {
                    CommonUtils.navigateToMainPage(activity, 0);
                    H5Utils.openWebView(activity, hostingUrl);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Defaults to -1 when the extra is absent, which fails the positive check and falls back
        // to the default back behaviour.
        int periodId = getIntent().getIntExtra("extra_period_id", -1);
        if (periodId > 0) {
            // 有期号时返回到该期的商品详情页
            if (!isFinishing()) {
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                intent.putExtra("extra_period_id", periodId);
                // If a GoodsDetailActivity is already in the task, CLEAR_TOP closes the activities
                // above it, this one included. This branch itself calls neither super nor finish.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        } else
            super.onBackPressed();
    }
}
