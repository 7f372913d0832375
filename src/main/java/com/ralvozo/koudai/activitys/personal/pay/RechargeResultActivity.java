/*
 * Shows the result of a recharge payment, based on intent extras set by the caller. initTitleBar
 * reads the pay id, state, channel, amount and optional hosting URL, and logs the payment to
 * TalkingData. It then shows either the success state or a pending state. In the pending state the
 * button polls checkOrder; when the server reports the order done, the screen switches to success
 * with the returned URL. The success button opens that URL over the main page, or the payment
 * record page when there is no URL.
 */
package com.ralvozo.koudai.activitys.personal.pay;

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
import com.ralvozo.koudai.activitys.personal.payrecord.PayRecordActivity;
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
 * 充值结果页
 */
public class RechargeResultActivity extends BaseTitleBarActivity {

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
     * Starts empty and may be replaced first by the intent extra and later by a checkOrder
     * response. An empty value sends the success button to the payment record page.
     */
    private String hostingUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_result;
    }

    @Override
    protected String getTitleText() {
        return "充值结果";
    }

    @Override
    public void loadData() {
        // Both the pay id and the state must be present; a missing one shows an error and triggers
        // onBackPressed.
        if (!getIntent().hasExtra("extra_pay_id") || !getIntent().hasExtra("extra_state")) {
            ToastUtils.showToast(activity, "传入参数错误");
            onBackPressed();
        }

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // 获取传入参数
        if (getIntent().hasExtra("extra_extra_hosting_url")) {
            hostingUrl = getIntent().getStringExtra("extra_extra_hosting_url");
        }
        String payId = getIntent().getStringExtra("extra_pay_id");
        String resultState = getIntent().getStringExtra("extra_state"); // 得到的状态
        String payType = getIntent().getStringExtra("extra_pay_type");  // 支付渠道
        String payAmount = getIntent().getStringExtra("extra_pay_amount");
        try {
            // 记录充值支付成功日志
            TalkingDataHelper.getInstance().orderPaySuccess(String.valueOf(UserInfoUtils.getUserMid()), payId, payAmount, payType);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        // Only the exact string "state_success" counts as success. Any other value, including
        // null, shows the pending screen.
        if ("state_success".equals(resultState)) {
            showRechargeSuccess(hostingUrl);
        } else {
            showPendingState(payId);
        }
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        mLoadingLayout.setVisibility(View.GONE);
    }

    // 未完成状态：展示等待页面，点击按钮查询结果
    private void showPendingState(final String payId) {
        // The payment itself is shown as done while the recharge is still unconfirmed, so the
        // title and status both read payment success, not recharge success.
        mStatusTx.setText("支付成功");
        titleView.setText("支付成功");
        mStatusDetail.setText("请等待充值结果");
        mSureBtn.setText("等不及啦，点我查看");
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击刷新时,重新请求参与结果接口
                mLoadingLayout.setVisibility(View.VISIBLE);
                // The loading overlay covers the screen for the whole request and is hidden first
                // in the callback, before parsing, so it never stays stuck on a bad response.
                HttpInterface.checkOrder(activity, payId, 0, new IHttpCallBack() {
                    @Override
                    public void onResult(int code, String result) {
                        mLoadingLayout.setVisibility(View.GONE);
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            PayResultRep resultProfile = gson.fromJson(result, PayResultRep.class);
                            if (code == 0) {
                                // 请求成功：保存链接，已到账则展示成功状态
                                hostingUrl = resultProfile.getData().getHosting_url();
                                // A true flag replaces the button's listener with the success one,
                                // which stops any further polling from this button.
                                if (resultProfile.getData().isFlag()) {
                                    showRechargeSuccess(hostingUrl);
                                } else {
                                    ToastUtils.showToast(activity, "请等待参与结果，如有疑问请联系客服");
                                }
                            } else {
                                // 返回错误提示
                                ToastUtils.showToast(activity, resultProfile.getMessage());
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(activity, activity.getString(R.string.error_json));
                        }
                    }
                });
            }
        });
    }

    // 展示充值成功状态
    private void showRechargeSuccess(final String url) {
        titleView.setText("充值成功");
        mStatusTx.setText("充值成功");
        mStatusDetail.setText("恭喜您充值成功");
        mSureBtn.setText("查看");
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is the one captured when the success state was shown, not the current
                // hostingUrl field.
                if (TextUtils.isEmpty(url)) {
                    // 无链接时跳转至充值记录页面
                    activity.startActivity(new Intent(activity, PayRecordActivity.class));
                    ((Activity) activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    finish();
                } else {
                    // 有链接时打开网页
                    CommonUtils.navigateToMainPage(activity, 0);
                    H5Utils.openWebView(activity, url);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the main page with argument 2 instead of the previous screen, unless
        // the activity is already finishing.
        if (!isFinishing()) {
            CommonUtils.navigateToMainPage(activity, 2);
        }
    }

}
