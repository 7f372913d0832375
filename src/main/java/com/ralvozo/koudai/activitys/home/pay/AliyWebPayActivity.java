/*
 * Runs a payment page in a WebView and turns its hand-off to an external app into a result code
 * for the caller. checkParams requires four extras, then the CommonUtils.isAlipayInstalled check
 * and network access, before initWebView loads either the URL extra or the HTML form extra. When
 * the page navigates to a "platformapi…startapp" URL, launchPaymentIntent starts it as an intent
 * and sets waitingForResult. The next onResume schedules queryPayResult, which asks
 * HttpInterface.checkOrder about the order. The activity then finishes with 100 (paid), 101 (not
 * paid or server error) or 102 (launch or parsing failure).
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
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.Eyes;
import com.ralvozo.koudai.utils.FileUtils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class AliyWebPayActivity extends Activity {
    private WebView webView;
    private LinearLayout loadingView;
    /**
     * Set true only by launchPaymentIntent, and only after startActivity returned without
     * throwing; onResume reads it to decide whether to query the order.
     */
    private boolean waitingForResult = false;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on the first start, when the flag is still false, so no query is made
        // before the external app has been launched.
        if (waitingForResult) {
            ((TextView)loadingView.findViewById(R.id.loading_text)).setText("正在获取支付结果");
            // A Handler made with no arguments binds to the current thread's looper, here the main
            // thread, so queryPayResult runs on the UI thread 2000 ms after the resume.
            Handler handler = new Handler();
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
        setContentView(R.layout.activity_qqweb_pay);
        checkParams();
    }

    /**
     * Intent.parseUri with URI_INTENT_SCHEME turns an "intent:" URI into the intent it describes,
     * and any other URI into a view intent with that data. Adding CATEGORY_BROWSABLE and clearing
     * the component and selector leaves only activities that accept browsable intents, not a class
     * named inside the URI. A malformed URI or a missing target activity throws and ends the
     * screen with 102.
     */
    private void launchPaymentIntent(String url) {
        try {
            Intent intent = null;
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            // Setting the flag after startActivity means a failed launch never leads to a result
            // query.
            waitingForResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            loadingView.setVisibility(View.GONE);
            setResult(102);
            finish();
        }
    }

    /**
     * Each failed check shows a toast and calls onBackPressed, which for a plain Activity finishes
     * it, so initWebView runs only when every check passes. All four extras must be present even
     * though only one of the URL and the form is loaded.
     */
    private void checkParams() {
        if (!getIntent().hasExtra("extra_url") ||
                !getIntent().hasExtra("extra_period_id") ||
                !getIntent().hasExtra("extra_pay_id") ||
                !getIntent().hasExtra("extra_form")) {
            ToastUtils.showShortToast(this, "传入参数错误！");
            onBackPressed();
        } else {
            if (!CommonUtils.isAlipayInstalled(this)) {
                ToastUtils.showShortToast(this, "请先安装支付宝！");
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
    }

    private void initWebView() {
        // loadingView is assigned only here, so onResume and queryPayResult depend on initWebView
        // having run.
        loadingView = (LinearLayout)findViewById(R.id.common_loadingview);
        loadingView.setVisibility(View.VISIBLE);
        webView = (WebView)findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // LOAD_NO_CACHE ignores cached copies and fetches every resource from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String newUrl = url.toLowerCase();
                if (newUrl.contains("platformapi/startapp")) {
                    launchPaymentIntent(url);
                } else {
                    // Above API 23, a looser match also launches: "platformapi" is tested on the
                    // lowercased URL, but "startapp" is tested on the original, case-sensitive
                    // URL, so the two parts may be apart, as in "platformapi?x=startapp".
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        if (newUrl.contains("platformapi") && url.contains("startapp")) {
                            launchPaymentIntent(url);
                        } else {
                            webView.loadUrl(url);
                        }
                    } else {
                        webView.loadUrl(url);
                    }
                }
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and later, the default WebViewClient implementation of the newer
                // overload forwards main-frame errors to this one. The version guard keeps such an
                // error from being handled twice.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                    onBackPressed();
                    ToastUtils.showShortToast(AliyWebPayActivity.this, "网络异常，请选择其他支付方式~");
                }
            }
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This fires for any failed request, including images and scripts, not only the
                // main page, but only a main-page failure closes the screen.
                if (request.isForMainFrame()) {
                    onBackPressed();
                    ToastUtils.showShortToast(AliyWebPayActivity.this, "网络异常，请选择其他支付方式~");
                }
            }
        });
        // The URL extra wins when both are set. The form is loaded with a null base URL, so
        // relative links in it resolve against about:blank.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_url"))) {
            webView.loadUrl(getIntent().getStringExtra("extra_url"));
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_form"))) {
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("extra_form"), "text/html", "utf-8", null);
        } else {
            ToastUtils.showShortToast(this, "接口异常，请联系客服。");
            onBackPressed();
        }
    }

    private void queryPayResult() {
        // The period id defaults to 0 when the int extra is missing. Any exception in the
        // callback, including a null or malformed result or a null getData(), ends the screen with
        // 102.
        HttpInterface.checkOrder(this, getIntent().getStringExtra("extra_pay_id"),
                getIntent().getIntExtra("extra_period_id", 0), new IHttpCallBack() {
            @Override
            public void onResult(int status, String result) {
                loadingView.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    PayResultRep payResultRep = gson.fromJson(result, PayResultRep.class);
                    Intent intent = new Intent();
                    // The message is built for every response, but it is attached to the result
                    // only when the status is nonzero.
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
        // webView stays null when a check in checkParams failed, so teardown is skipped then.
        if (webView != null) {
            try {
                webView.clearHistory();
                webView.clearFormData();
                // This clears the whole app cache directory through FileUtils, not only WebView
                // data.
                FileUtils.deleteFile(getCacheDir());
                ViewParent parent = webView.getParent();
                // The WebView is detached from its parent before removeAllViews and destroy. Any
                // exception here is reported through CrashReport instead of crashing the activity.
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
