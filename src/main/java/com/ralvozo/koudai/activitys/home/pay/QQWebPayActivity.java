/*
 * onCreate runs checkParams, which calls initWebView only when every check passes. The WebView
 * client intercepts any link that isAppLink accepts and passes it to openApp, which starts the
 * wallet app and sets waitingForResult. The next onResume sees that flag and queries the order two
 * seconds later through queryPayResult, and its reply sets the result code and finishes the page.
 * Subclasses change the app by overriding the three protected hooks: isAppInstalled,
 * getAppMissingTip and isAppLink.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;

/**
 * QQ钱包网页支付：loads the pay page (extra_url) in a WebView and hands the wallet link the page
 * opens to the system; when the user comes back it asks the server for the order result and
 * finishes with 100 paid, 101 not paid (with "message") or 102 when the link cannot be opened or
 * the reply cannot be read. QQTWebPayActivity and WPAliyWebPayActivity run the same flow, the
 * latter with the Alipay app and link.
 */
public class QQWebPayActivity extends Activity {

    /**
     * Stays null when checkParams backs out before initWebView, which is why onDestroy checks it.
     */
    private WebView webView;
    /**
     * Assigned only in initWebView. onResume touches it only after openApp has run, which happens
     * after initWebView.
     */
    private LinearLayout loadingView;
    /**
     * Set once the wallet app has been opened, so only the resume that follows it queries.
     */
    private boolean waitingForResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarDarkMode(this, true);
        setContentView(R.layout.activity_qqweb_pay);
        checkParams();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitingForResult) {
            waitingForResult = false;
            loadingView.setVisibility(View.VISIBLE);
            ((TextView) loadingView.findViewById(R.id.loading_text)).setText("正在获取支付结果");
            // The Handler is created on the main thread inside onResume, so queryPayResult runs on
            // that thread two seconds after the user returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryPayResult();
                }
            }, 2000L);
        }
    }

    protected boolean isAppInstalled() {
        return CommonUtils.isQQInstalled(this);
    }

    protected String getAppMissingTip() {
        return "请先安装QQ！";
    }

    /**
     * The links that open the wallet app instead of a web page.
     */
    protected boolean isAppLink(String url) {
        String lowerUrl = url.toLowerCase();
        return lowerUrl.startsWith("mqqapi://") || lowerUrl.startsWith("mqqwallet://");
    }

    private void checkParams() {
        // The checks run in order: extras, app installed, network. The first one that fails shows
        // its toast and backs out without setting a result, so the caller gets RESULT_CANCELED.
        if (!getIntent().hasExtra("extra_url") || !getIntent().hasExtra("extra_period_id")
                || !getIntent().hasExtra("extra_pay_id")) {
            ToastUtils.showShortToast(this, "传入参数错误！");
            onBackPressed();
        } else if (!isAppInstalled()) {
            ToastUtils.showShortToast(this, getAppMissingTip());
            onBackPressed();
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortToast(this, getString(R.string.net_no_network));
            onBackPressed();
        } else {
            initWebView();
        }
    }

    private void initWebView() {
        loadingView = (LinearLayout) findViewById(R.id.common_loadingview);
        loadingView.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the app link itself. Returning
                // false lets ordinary page links load in place.
                if (isAppLink(url)) {
                    openApp(url);
                    return true;
                }
                return false;
            }

            /**
             * Main-page errors only: on API 23+ the newer overload passes just those here.
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The page closes with no result set. The toast uses the activity as its context,
                // so it still shows while the page finishes.
                onBackPressed();
                ToastUtils.showShortToast(QQWebPayActivity.this, "网络异常，请选择其他支付方式~");
            }
        });
        String url = getIntent().getStringExtra("extra_url");
        // TextUtils.isEmpty is true for both null and "", so either case backs out with a toast.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            ToastUtils.showShortToast(this, "接口异常，请联系客服。");
            onBackPressed();
        }
    }

    private void openApp(String url) {
        loadingView.setVisibility(View.GONE);
        try {
            // URI_INTENT_SCHEME reads "intent:" links as well as plain app schemes; only
            // activities that take browsable links may receive it.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing any component or selector that was parsed from the link leaves the system
            // to resolve the intent by its action, data and browsable category alone.
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            // Set only after startActivity returns. If parsing or starting throws (for example
            // when no activity takes the link), the page ends with 102 instead.
            waitingForResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            setResult(102);
            finish();
        }
    }

    private void queryPayResult() {
        // The period id is read as an int, and getIntExtra gives 0 if the extra is absent or is
        // not an int.
        HttpInterface.checkOrder(this, getIntent().getStringExtra("extra_pay_id"),
                getIntent().getIntExtra("extra_period_id", 0), new IHttpCallBack() {
                    @Override
                    public void onResult(int code, String json) {
                        loadingView.setVisibility(View.GONE);
                        try {
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            PayResultRep rep = gson.fromJson(json, PayResultRep.class);
                            // Example: code 0 with flag true gives 100. Code 0 with flag false
                            // gives 101 carrying data's message. A nonzero code gives 101 carrying
                            // the top-level message. A null json makes Gson return null, the next
                            // getData throws, and the catch gives 102.
                            if (code == 0 && rep.getData().isFlag()) {
                                setResult(100);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("message", code == 0 ? rep.getData().getMessage() : rep.getMessage());
                                setResult(101, intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setResult(102);
                        }
                        // Reached on every outcome, so each reply closes the page.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is detached from its parent before destroy, and the field is cleared
            // afterwards.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }
}
