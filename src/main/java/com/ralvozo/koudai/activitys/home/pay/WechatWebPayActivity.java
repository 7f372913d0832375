package com.ralvozo.koudai.activitys.home.pay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import java.util.HashMap;
import java.util.Map;

public class WechatWebPayActivity extends Activity {


    private WebView webView;
    /**
     * Read by onResume and by the watchdog, so it decides both whether coming back to this screen
     * triggers a status query and whether the 8-second timeout still closes the page.
     */
    private boolean payLaunched = false;

    /**
     * Set on every exit through onBackPressed, whether from the user, the watchdog or a load
     * error; openWechatPay checks it so a redirect arriving after that point is ignored.
     */
    private boolean backPressed = false;

    /**
     * Assigned only in initWebView, so it stays null when checkLaunchParams leaves early; the
     * other users run only after the WebView has loaded or a payment has launched.
     */
    private LinearLayout loadingView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarDarkMode(WechatWebPayActivity.this, true);
        this.setContentView(R.layout.activity_wechat_web_pay);
        this.checkLaunchParams();
    }

    /**
     * onResume also runs on the first start, but payLaunched is still false then. After the user
     * returns from the payment app, it shows the overlay and delays the query by extra_post_time
     * ms, or 2000 ms if that extra is absent, so the server has time to record the payment.
     */
    protected void onResume() {
        super.onResume();
        if (this.payLaunched) {
            this.loadingView.setVisibility(View.VISIBLE);
            TextView textView=(TextView) this.loadingView.findViewById(R.id.loading_text);
            textView.setText("正在获取支付结果");
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    WechatWebPayActivity.this.queryPayResult();
                }
            }, (long) this.getIntent().getIntExtra("extra_post_time", 2000));
        }
    }

    /**
     * The flag is set before delegating, so even a failed back navigation still blocks later pay
     * redirects; exceptions from the default handling go to the crash reporter instead of
     * propagating.
     */
    public void onBackPressed() {
        try {
            this.backPressed = true;
            super.onBackPressed();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

    }

    /**
     * The WebView is detached from its parent before destroy(), following the usual teardown
     * order; the app's whole cache directory is deleted here as well, not just WebView data.
     */
    protected void onDestroy() {
        super.onDestroy();
         if (webView != null) {
                try {
                    webView.clearHistory();
                    webView.clearFormData();
                    FileUtils.deleteFile(this.getCacheDir());
                    ViewParent parent = webView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(webView);
                    }
                    webView.removeAllViews();
                    webView.destroy();
                    webView = null;
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
    }

    /**
     * Reached only from shouldOverrideUrlLoading with a pay URL. payLaunched is set after
     * startActivity returns, so if no app handles the URL the exception path leaves it false, sets
     * result 102 and finishes.
     */
    private void openWechatPay(String url) {
        this.loadingView.setVisibility(View.GONE);
        if (!this.backPressed) {

            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                this.startActivity(intent);
                this.payLaunched = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                this.setResult(102);
                this.finish();
            }

        }
    }

    /**
     * The watchdog is posted before any check, so it is armed on every path. When validation has
     * already closed the page, isFinishing() is true and the callback does nothing. For example,
     * if the page has not redirected within 8000 ms, the callback marks backPressed, leaves, and
     * shows the network-error toast.
     */
    private void checkLaunchParams() {
        // 8秒内未唤起微信支付则退出
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                if (!WechatWebPayActivity.this.payLaunched && !WechatWebPayActivity.this.isFinishing()) {
                    WechatWebPayActivity.this.backPressed = true;
                    WechatWebPayActivity.this.onBackPressed();
                    ToastUtils.showShortToast(WechatWebPayActivity.this, "网络异常，请选择其他支付方式~");
                }
            }
        }, 8000L);
        // Only the presence of the three extras is checked here; whether extra_url is empty is
        // checked in initWebView.
        if (this.getIntent().hasExtra("extra_url") && this.getIntent().hasExtra("extra_period_id") && this.getIntent().hasExtra("extra_pay_id")) {
            if (!CommonUtils.isWeChatInstalled(WechatWebPayActivity.this)) {
                ToastUtils.showShortToast(this, "请先安装微信~");
                this.onBackPressed();
            } else if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showShortToast(this, this.getString(R.string.net_no_network));
                this.onBackPressed();
            } else {
                this.initWebView();
            }
        } else {
            ToastUtils.showShortToast(this, "传入参数错误！");
            this.onBackPressed();
        }

    }

    /**
     * The loading overlay stays visible from here until a pay redirect hides it or the page
     * closes. Caching is disabled, so each start fetches the payment page again.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        this.loadingView = (LinearLayout) this.findViewById(R.id.common_loadingview);
        this.loadingView.setVisibility(View.VISIBLE);
        this.webView = (WebView) this.findViewById(R.id.webview);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
                                          public void onPageFinished(WebView view, String url) {
                                              super.onPageFinished(view, url);
                                          }

                                          public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                                              super.onPageStarted(webView, url, bitmap);
                                          }

                                          public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                                              boolean handled = false;
                                              if (url.toLowerCase().startsWith("weixin://wap/pay?")) {
                                                  WechatWebPayActivity.this.openWechatPay(url);
                                                  handled = true;
                                              } else {
                                                  handled = super.shouldOverrideUrlLoading(webView, url);
                                              }

                                              return handled;
                                          }

                                          // On API 23 and above the platform reports errors
                                          // through the request-based overload, so this older
                                          // callback acts only below M and the two never both
                                          // close the page.
                                          public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                              super.onReceivedError(view, errorCode, description, failingUrl);
                                              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                                  WechatWebPayActivity.this.onBackPressed();
                                                  ToastUtils.showShortToast(WechatWebPayActivity.this, "网络异常，请选择其他支付方式~");
                                              }

                                          }

                                          @TargetApi(Build.VERSION_CODES.M)
                                          public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                              super.onReceivedError(view, request, error);
                                              // On API 23+ this also fires for failed
                                              // subresources, so only main-frame errors close the
                                              // page.
                                              if (request.isForMainFrame()) {
                                                  WechatWebPayActivity.this.onBackPressed();
                                                  ToastUtils.showShortToast(WechatWebPayActivity.this, "网络异常，请选择其他支付方式~");
                                              }
                                          }
                                      }

        );
        // A non-empty extra_refer is sent as the Referer header; an empty extra_url closes the
        // page with a toast instead.
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("extra_url"))) {

            this.webView.loadUrl(this.getIntent().getStringExtra("extra_url"));
            if (!TextUtils.isEmpty(this.getIntent().getStringExtra("extra_refer"))) {

                Map<String, String> map = new HashMap<>();
                map.put("Referer", this.getIntent().getStringExtra("extra_refer"));
                this.webView.loadUrl(this.getIntent().getStringExtra("extra_url"), map);
            } else {
                this.webView.loadUrl(this.getIntent().getStringExtra("extra_url"));
            }

        } else {
            ToastUtils.showShortToast(this, "接口异常，请联系客服。");
            this.onBackPressed();
        }

    }

    /**
     * The pay id and period id (0 if the extra is missing) are sent to HttpInterface.checkOrder.
     * Code 0 with data.flag true gives 100; data.flag false gives 101 with data.message; a
     * non-zero code gives 101 with the top-level message. Any exception, such as malformed JSON or
     * a null data object, gives 102, and every path finishes the activity.
     */
    private void queryPayResult() {
        HttpInterface.checkOrder(this, this.getIntent().getStringExtra("extra_pay_id"), this.getIntent().getIntExtra("extra_period_id", 0), new IHttpCallBack() {
            public void onResult(int code, String jsonString) {
                // The overlay is hidden first, whatever the outcome.
                WechatWebPayActivity.this.loadingView.setVisibility(8);

                try {
                    Gson gson = (new GsonBuilder()).serializeNulls().create();
                    PayResultRep result = gson.fromJson(jsonString, PayResultRep.class);
                    if (code == 0) {
                        if (result.getData().isFlag()) {
                            WechatWebPayActivity.this.setResult(100);
                            WechatWebPayActivity.this.finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("message", result.getData().getMessage());
                            WechatWebPayActivity.this.setResult(101, intent);
                            WechatWebPayActivity.this.finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("message", result.getMessage());
                        WechatWebPayActivity.this.setResult(101, intent);
                        WechatWebPayActivity.this.finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    WechatWebPayActivity.this.setResult(102);
                    WechatWebPayActivity.this.finish();
                }

            }
        });
    }
}
