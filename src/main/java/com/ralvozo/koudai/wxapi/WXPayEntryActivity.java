/*
 * Receives WeChat pay results through the shared API from WxPayHelper and shows them in a panel
 * that stays hidden until a response arrives. loadData and onNewIntent pass the incoming intent to
 * handleIntent, which calls back into onResp. onResp sets the message and decides what the confirm
 * button does. A successful payment logs an event, and its confirm button opens the goods,
 * recharge or H5 result page chosen from the pay record held by WxPayHelper; other outcomes just
 * close the page. The views looked up in initViews must exist before any response is handled.
 */
package com.ralvozo.koudai.wxapi;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseActivity;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.helper.wechat.WxPayHelper;
import com.ralvozo.koudai.helper.wechat.WxPaySN;
import com.ralvozo.koudai.utils.PayResultUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private LinearLayout payResultLayout;   //支付结果布局
    private TextView payResultText; //支付结果描述文字
    private Button confirmButton;   //确认按钮

    /**
     * Set in loadData; onNewIntent uses it as well, so loadData has to have run first.
     */
    private IWXAPI wxApi;

    @Override
    public void initViews() {
        payResultLayout = (LinearLayout) findViewById(R.id.dialog_full_btn_layout);
        payResultText = (TextView) findViewById(R.id.dialog_full_btn_content);
        confirmButton = (Button) findViewById(R.id.dialog_full_btn_button);
        // INVISIBLE rather than GONE, so the panel keeps its space in the layout while hidden.
        payResultLayout.setVisibility(View.INVISIBLE);  //初始化不显示支付结果

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_pay_result;
    }

    @Override
    public void loadData() {
        wxApi = WxPayHelper.getInstance().getApi();
        // Passing this as the handler routes the result to onReq or onResp.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // The layout becomes visible for every response. Other responses and codes show the failure
        // text and a button that closes the page; pay responses with code 0, -1 or -2 replace them.
        payResultLayout.setVisibility(View.VISIBLE);    //拿到支付结果，当前界面显示一个layout来显示支付结果
        payResultText.setText("支付失败,如有疑问请联系客服");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();   //不需要跳到支付结果页，直接返回
            }
        });

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // 0 is success: the button then opens a result page instead of closing this one.
                case 0:
                    payResultText.setText("支付成功");

                    //talking data
                    TalkingDataHelper.getInstance().trackEvent(activity, "完成支付", "wchat_pay");
                    // The pay record is read when the button is pressed, not when the result
                    // arrives.
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WxPaySN sn = WxPayHelper.getInstance().getPaySN();
                            // With no pay record, or a pay type that matches none of the three
                            // constants, the button does nothing and the page stays open.
                            if (sn != null) {

                                if (sn.getPay_type() == WxPaySN.TYPE_GOODS){
                                    // Goods and H5 pages also receive the period id; the recharge
                                    // page gets only the pay id and amount.
                                    PayResultUtil.openPayResultPage(activity, sn.getPay_id(), sn.getPeriod_id(), sn.getPay_amount());
                                }else if (sn.getPay_type() == WxPaySN.TYPE_RECHARGE){
                                    PayResultUtil.openRechargeResultPage(activity, sn.getPay_id(), sn.getPay_amount());
                                }else if (sn.getPay_type() == WxPaySN.TYPE_H5){
                                    PayResultUtil.openH5PayResultPage(activity, sn.getPay_id(), sn.getPeriod_id(), sn.getPay_amount());
                                }

                            }
                        }
                    });
                    break;
                // -1 sets the same text and close action as the defaults set above.
                case -1:
                    payResultText.setText("支付失败,如有疑问请联系客服");
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();   //不需要跳到支付结果页，直接返回
                        }
                    });
                    break;
                case -2:
                    // -2 is the user cancelling, shown as a cancel message rather than a failure.
                    payResultText.setText("取消支付");
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();   //不需要跳到支付结果页，直接返回
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭仍在显示的进度弹窗
        if (PayResultUtil.progressDialog != null) {
            PayResultUtil.progressDialog.dismiss();
            // Setting the static field to null stops a later check from dismissing the same dialog
            // again.
            PayResultUtil.progressDialog = null;
        }
    }
}
