/*
 * Shows the outcome of a payment made through a web page and lets the user follow up on it.
 * loadData reads the pay id, period id and state from the launching intent and records the payment
 * with the analytics helper. It then shows either the success view or a waiting view whose button
 * asks the server for the order result, once per tap. hostingUrl is shared across these steps: it
 * starts from the intent, may be replaced by the server reply, and is read when the success button
 * is tapped to choose between the order list and a web page.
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
 * H5支付结果
 * 状态为成功时直接显示参与成功，否则由用户点击按钮去查询一次支付结果
 *
 */

public class H5PayResultActivity extends BaseTitleBarActivity {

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
     * Starts empty, then loadData copies the extra_hosturl extra into it, which can be null when
     * that extra is absent. The success button treats null and empty alike and opens the order
     * list.
     */
    private String hostingUrl = "";

    @Override
    protected String getTitleText() {
        return "参与成功";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_pay_result;
    }

    @Override
    public void loadData() {

        // All three extras must be present, while pay type, amount and host URL are read without a
        // check. When one is missing, the user is told the parameters are wrong and the screen
        // backs out before any view is filled.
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

        // Runs before the state is checked, so the payment is recorded on both the success and the
        // waiting path. Any failure is reported to Bugly and swallowed, so it never stops the
        // result from being shown.
        try {
            int mid = UserInfoUtils.getUserMid();
            TalkingDataHelper.getInstance().orderPaySuccess(String.valueOf(mid), payId, payAmount, payType);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        // Only the exact string state_success counts as paid. Any other value, for example a
        // pending state, goes to the waiting view with the query button.
        if(state.equals("state_success"))
            showPaySuccess();
        else
             queryPayResult(payId,periodId);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // The loading overlay starts hidden and is shown only while a query from the waiting view
        // waits for its reply.
        mLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * 需要去查询支付结果
     *
     * @param payId
     */
    private void queryPayResult(final String payId, final int periodid) {
        mStatusTx.setText("支付成功");
        mStatusDetail.setText("请等待操作结果");
        mSureBtn.setText("等不及啦，点我查看");

        // Each tap sends one check request and nothing polls on its own. Once the server confirms,
        // showPaySuccess replaces this listener, so later taps no longer query.
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingLayout.setVisibility(View.VISIBLE);
                HttpInterface.checkOrder(activity, payId, periodid, new IHttpCallBack() {
                    @Override
                    public void onResult(int errorCode, String msg) {
                        // Hidden before parsing, so the overlay clears whether or not the reply
                        // parses.
                        mLoadingLayout.setVisibility(View.GONE);

                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            // The body is parsed before errorCode is checked because the failure
                            // branch also takes its message from it. A body that cannot be parsed
                            // or lacks a data object ends in the catch and shows the generic JSON
                            // error.
                            PayResultRep rep = gson.fromJson(msg, PayResultRep.class);
                            if (errorCode == 0) {
                                // The server's hosting URL replaces the intent's value even when
                                // flag is false, so a later success view uses the newest value.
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
        // On this screen the detail line is hidden rather than given new text.
        mStatusDetail.setVisibility(View.GONE);
        mSureBtn.setText("查看");

        // hostingUrl is read at tap time, not when the listener is set, so a URL stored by a later
        // query reply still applies.
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 没有托管地址时打开订单页，否则回到主页并打开该网页
                if (TextUtils.isEmpty(hostingUrl)) {
                    Intent intent = new Intent(activity, OrderActivity.class);
                    intent.putExtra("extra_state", 1);
                    activity.startActivity(intent);
                    ((Activity) activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    // Only the order-list branch closes this screen; the web-page branch leaves it
                    // in place.
                    finish();
                } else {
                    CommonUtils.navigateToMainPage(activity, 0);
                    H5Utils.openWebView(activity, hostingUrl);
                }
            }
        });
    }

}
