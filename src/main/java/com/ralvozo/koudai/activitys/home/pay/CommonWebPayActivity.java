/*
 * Shows a loading view for 1.5 s, then opens an in-app H5 payment page built from either a URL or
 * form content, and checks the order's status once the user returns. onCreate checks the ids and
 * the network, and the delayed runnable marks pendingResult before choosing what to open. The
 * following onResume shows the loading view again and, after 2000 ms, calls queryPayResult. That
 * callback finishes with 100, 101 plus a "message" extra, or 102. Unlike the browser variant, the
 * check for something to open happens only after the delay.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.payresult.PayResultRep;
import com.ralvozo.koudai.utils.Eyes;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 通过H5页面支付，返回后查询支付结果
 *
 */
public class CommonWebPayActivity extends Activity {

    /**
     * Set inside the launch runnable before the page is opened, and never reset afterwards.
     */
    private boolean pendingResult = false;
    /**
     * Assigned only once the network check passes, which is also the only path that can set
     * pendingResult.
     */
    private LinearLayout loadingView;

    @Override
    protected void onResume() {
        super.onResume();
        // False on the first resume, since the page opens only after its 1500 ms delay; true after
        // the user comes back from it.
        if (pendingResult) {
            loadingView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) loadingView.findViewById(R.id.loading_text);
            textView.setText("正在获取支付结果");
            // Runs on the main thread's looper because the Handler is created in onResume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryPayResult();
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarDarkMode(this, true);
        setContentView(R.layout.activity_common_web_pay);
        openPayPage();
    }

    private void openPayPage() {
        // Both ids are needed later by queryPayResult; if either is missing the activity closes
        // with a toast and nothing is scheduled.
        if (getIntent().hasExtra("extra_period_id") && getIntent().hasExtra("extra_pay_id")) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastUtils.showShortToast(this, getString(R.string.net_no_network));
                onBackPressed();
            } else {
                loadingView = (LinearLayout) findViewById(R.id.common_loadingview);
                loadingView.setVisibility(View.VISIBLE);
                TextView textView = (TextView) loadingView.findViewById(R.id.loading_text);
                textView.setText("加载中，请稍后");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing opens once the user has left this screen during the delay.
                        if (isFinishing()) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        // Already true before the branch below, so it stays set even when neither
                        // extra is usable or opening the page throws.
                        pendingResult = true;
                        // An exception from opening the page is reported to Bugly and swallowed,
                        // which leaves the activity open with pendingResult set.
                        try {
                            // extra_url takes precedence; extra_from is used only when the URL is
                            // null or empty, and both open with the same page title.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_url"))) {
                                H5Utils.openBrowseActivity(CommonWebPayActivity.this, getIntent().getStringExtra("extra_url"), "在线支付");
                            } else if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_from"))) {
                                H5Utils.openBrowseActivityWithForm(CommonWebPayActivity.this, getIntent().getStringExtra("extra_from"), "在线支付");
                            } else {
                                // Reached when neither extra_url nor extra_from holds text.
                                onBackPressed();
                                ToastUtils.showShortToast(CommonWebPayActivity.this, "支付异常，请联系客服！");
                            }
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        }
                    }
                }, 1500);
            }
        } else {
            ToastUtils.showShortToast(this, "传入参数错误！");
            onBackPressed();
        }
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // The period id defaults to 0 when absent, though openPayPage has already required it.
        HttpInterface.checkOrder(this, getIntent().getStringExtra("extra_pay_id"), getIntent().getIntExtra("extra_period_id", 0),
                new IHttpCallBack() {
                    @Override
                    public void onResult(int flag, String json) {
                        loadingView.setVisibility(View.GONE);
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            PayResultRep res = gson.fromJson(json, PayResultRep.class);
                            // With flag 0 the nested data decides: true gives 100, false gives 101
                            // with data's message; any other flag gives 101 with the top-level
                            // message.
                            if (flag == 0) {
                                if (res.getData().isFlag()) {
                                    setResult(100);
                                    finish();
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("message", res.getData().getMessage());
                                    setResult(101, intent);
                                    finish();
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("message", res.getMessage());
                                setResult(101, intent);
                                finish();
                            }
                        } catch (Exception e) {
                            // A malformed or null response, or one without data, throws inside the
                            // try and lands here, returning 102 with no message.
                            e.printStackTrace();
                            setResult(102);
                            finish();
                        }
                    }
                });
    }
}
