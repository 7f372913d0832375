/*
 * Loads an HTML payment form in a WebView and treats its first matching navigation as the step
 * that continues payment. checkParams needs the period id, pay id and form extras plus network
 * access before initWebView loads the form. Every navigation is intercepted, and URLs containing
 * "alipay" open AliyWebActivity with that URL and set waitingForResult. On the next onResume the
 * flag is cleared and a delayed queryPayResult is posted on the shared handler. The query finishes
 * the screen with 100, 101 or 102, and onDestroy drops any pending query and tears down the
 * WebView.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.payresult.PayResultRep;
import com.ralvozo.koudai.utils.Eyes;
import com.ralvozo.koudai.utils.FileUtils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class AliyWebSPayActivity extends Activity {
    private WebView webView;
    private LinearLayout loadingView;
    /**
     * Set when AliyWebActivity is started and cleared in onResume before the query is scheduled,
     * so one launch yields at most one query.
     */
    private boolean waitingForResult = false;
    /**
     * A field rather than a local, so onDestroy can remove a query that has not run yet.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        if (waitingForResult) {
            // Clearing the flag first means later resumes without a new launch do not query again.
            waitingForResult = false;
            ((TextView)loadingView.findViewById(R.id.loading_text)).setText("正在获取支付结果");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryPayResult();
                }
            }, 2000L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarDarkMode(this, true);
        setContentView(R.layout.activity_aliy_web_spay);
        checkParams();
    }

    /**
     * No URL extra is accepted here; the form extra is the only page source.
     */
    private void checkParams() {
        if (!getIntent().hasExtra("extra_period_id") ||
                !getIntent().hasExtra("extra_pay_id") ||
                !getIntent().hasExtra("extra_form")) {
            ToastUtils.showShortToast(this, "传入参数错误！");
            onBackPressed();
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showShortToast(this, getString(R.string.net_no_network));
                onBackPressed();
            } else {
                initWebView();
            }
        }
    }

    private void initWebView() {
        loadingView = (LinearLayout)findViewById(R.id.common_loadingview);
        loadingView.setVisibility(View.VISIBLE);
        webView = (WebView)findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                String newUrl = url.toLowerCase();
                if (newUrl.contains("alipay")) {
                    Intent intent = new Intent(AliyWebSPayActivity.this, AliyWebActivity.class);
                    intent.putExtra("extra_url", url);
                    startActivity(intent);
                    // Called right after startActivity, so the slide-in and slide-out animations
                    // apply to this transition.
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    waitingForResult = true;
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and later, main-frame errors reach this method through the default
                // implementation of the newer overload; the guard keeps them from being handled
                // twice.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                    onBackPressed();
                    ToastUtils.showShortToast(AliyWebSPayActivity.this, "网络异常，请选择其他支付方式~");
                }
            }
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failed sub-resources such as images or scripts are ignored; only a failed main
                // page closes the screen.
                if (request.isForMainFrame()) {
                    onBackPressed();
                    ToastUtils.showShortToast(AliyWebSPayActivity.this, "网络异常，请选择其他支付方式~");
                }
            }
        });
        // An empty or null form ends the screen with a toast instead of showing a blank page.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_form"))) {
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("extra_form"), "text/html", "utf-8", null);
        } else {
            ToastUtils.showShortToast(this, "接口异常，请联系客服。");
            onBackPressed();
        }
    }

    private void queryPayResult() {
        // The period id defaults to 0 when missing. Status 0 with a true flag gives 100, status 0
        // with a false flag gives 101, and a nonzero status gives 101 with the message extra. A
        // null result, bad JSON or null getData() throws and gives 102.
        HttpInterface.checkOrder(this, getIntent().getStringExtra("extra_pay_id"),
                getIntent().getIntExtra("extra_period_id", 0), new IHttpCallBack() {
            @Override
            public void onResult(int status, String result) {
                loadingView.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    PayResultRep payResultRep = gson.fromJson(result, PayResultRep.class);
                    Intent intent = new Intent();
                    intent.putExtra("message", payResultRep.getMessage());
                    if (status == 0) {//成功
                        if (payResultRep.getData().isFlag()) {//支付成功
                            setResult(100);
                            finish();
                        } else {//支付失败
                            setResult(101);
                            finish();
                        }
                    } else {
                        setResult(101, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setResult(102);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback on this handler, so a scheduled query cannot
        // call finish or touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            try {
                webView.clearHistory();
                webView.clearFormData();
                // This empties the app's whole cache directory, not only the WebView's files.
                FileUtils.deleteFile(getCacheDir());
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup)parent).removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }
}
