/*
 * Hosts a payment page in a WebView, loaded from the "extra_url" intent extra or from an HTML
 * string in "extra_form". WebViewClient hooks show the loading view, refresh the back button,
 * route navigations and step back on load errors. WebChromeClient hooks set the title and drive
 * the progress bar: it animates to each new value and, at 100, fills and fades out. Back presses
 * walk the WebView history before leaving. onDestroy clears WebView databases, history, form data
 * and the cache directory, then detaches and destroys the view.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.Eyes;
import com.ralvozo.koudai.utils.FileUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

/***
 * @Description: 支付宝 WebActivity
 */
public class AliyWebActivity extends BaseTitleBarActivity {
    private WebView webView;
    protected LinearLayout cancelLayout;
    protected ProgressBar progressBar;
    /**
     * Progress value read just before each update; updateProgress animates from it.
     */
    private int lastProgress = 0;
    /**
     * Set when completion starts the fade and cleared when the fade ends, so one page load starts
     * at most one finish animation at a time.
     */
    private boolean loadFinished = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aliy_web;
    }

    @Override
    public void loadData() {
        // With neither extra present, the activity shows a toast and goes back.
        if (!getIntent().hasExtra("extra_url") && !getIntent().hasExtra("extra_form")) {
            ToastUtils.showShortToast(activity, "传入url参数错误");
            onBackPressed();
        }

        // A non-empty URL takes precedence. The form is loaded as UTF-8 text/html with a null base
        // URL.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_url"))) {
            webView.loadUrl(getIntent().getStringExtra("extra_url"));
        }else if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_form"))){
            String hs = getIntent().getStringExtra("extra_form");
            webView.loadDataWithBaseURL(null, hs, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView != null){
            // Cleanup failures are reported through CrashReport instead of propagating out of
            // onDestroy.
            try {
                activity.deleteDatabase("webview.db");
                activity.deleteDatabase("webviewCache.db");
                webView.clearHistory();
                webView.clearFormData();
                FileUtils.deleteFile(getCacheDir());
                // The view is removed from its parent before destroy so it is no longer attached
                // when destroyed.
                ViewParent vp = webView.getParent();
                if (vp != null) {
                    ViewGroup vgParent = (ViewGroup) vp;
                    vgParent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }catch (Exception e){
                CrashReport.postCatchedException(e);
            }
        }
    }

    @Override
    public void initViews() {
        Eyes.setStatusBarTranslucentColor(this, -13421773);
        initTitleBar();
        initTitleListener();

        final LinearLayout loadingView = (LinearLayout) findViewById(R.id.common_loadingview);
        cancelLayout = (LinearLayout) findViewById(R.id.main_topbar_cancel);
        cancelLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.web_webview_progress);
        progressBar.setProgress(0);

        webView = (WebView) findViewById(R.id.webView);
        // Forces a software layer on the root view for the single device and API combination
        // matched by isSamsungJellyBean.
        disableHardwareLayer(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                titleView.setText("支付宝");
                loadingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setAlpha(1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
                updateBackButton();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns false, so the WebView handles the URL itself, only when
                // CommonUtils.isAlipayInstalled is false. Otherwise URLs whose lowercase form
                // contains "platformapi/startapp" go to startExternalApp. Above API M, URLs with
                // "platformapi" in lowercase and "startapp" in the original case also go there.
                // Every other URL is reloaded through loadUrl and true is returned. For example,
                // ".../PlatformApi/StartApp?x" lowercases to a match in the first branch.
                boolean result = false;
                String lowerCaseUrl = url.toLowerCase();
                if (CommonUtils.isAlipayInstalled(AliyWebActivity.this)) {
                    if (lowerCaseUrl.contains("platformapi/startapp")) {
                        startExternalApp(url);
                        result = true;
                    } else {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            if (lowerCaseUrl.contains("platformapi") && url.contains("startapp")) {
                                startExternalApp(url);
                                result = true;
                            } else {
                                webView.loadUrl(url);
                                result = true;
                            }
                        } else {
                            webView.loadUrl(url);
                            result = true;
                        }
                    }
                }
                return result;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API M the newer overload below handles errors, and its super call can
                // forward main-frame errors here, so the version check keeps this one from acting
                // twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    onBackPressed();
                    ToastUtils.showShortToast(AliyWebActivity.this, "网络异常");
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main frame steps back once; subresource failures are ignored.
                if (request.isForMainFrame()) {
                    onBackPressed();
                    ToastUtils.showShortToast(AliyWebActivity.this, "网络异常");
                }
            }

        });
        // 设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Read before any change so the animation starts from the bar's current value.
                lastProgress = progressBar.getProgress();
                // The first report at 100 snaps the bar to 100 and starts the fade. Lower values,
                // and reports while a fade is running, animate toward the new value.
                if (newProgress >= 100 && !loadFinished) {
                    loadFinished = true;
                    progressBar.setProgress(newProgress);
                    finishProgress(progressBar.getProgress());
                } else {
                    updateProgress(newProgress);
                }
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "支付宝";
    }


    private void startExternalApp(String url) {
        try {
            // Parses the URL as an intent URI and adds the BROWSABLE category. Component and
            // selector are cleared so the intent resolves only by normal matching. A parse or
            // launch failure shows a toast and finishes the activity.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShortToast(activity, "支付宝支付出错，请联系客服！");
            e.printStackTrace();
            finish();
        }
    }

    private boolean isSamsungJellyBean() {
        // True only when the manufacturer equals the literal checked here and the API level is
        // exactly JELLY_BEAN_MR2.
        return (Build.MODEL != null
                && Build.MANUFACTURER != null
                && Build.MANUFACTURER.equals("samsung"))
                && (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2);
    }

    private void disableHardwareLayer(WebView webView) {
        if (isSamsungJellyBean()) {
            android.view.View rootView = webView.getRootView();
            if (rootView != null) {
                try {
                    rootView.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        }
    }

    private void updateProgress(final int toProgress) {
        // Animates the "progress" property from lastProgress to the new value over 300 ms with
        // deceleration.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", lastProgress, toProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void finishProgress(final int startProgress) {
        // Fades alpha from 1 to 0 over 1000 ms while moving progress from startProgress toward
        // 100. With startProgress 80, fraction 0.5 gives 80 + 20 × 0.5 = 90.
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                progressBar.setProgress((int) (startProgress + (100 - startProgress) * fraction));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0, hiding the bar and clearing loadFinished lets the next page
                // start and finish its own progress cycle.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                loadFinished = false;
            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // Steps back in WebView history when possible; the error handlers above also rely on this.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else super.onBackPressed();
    }

    /**
     * Runs after each page finishes: the cancel control shows only when there is WebView history
     * to go back to.
     */
    protected void updateBackButton() {
        if (webView != null && cancelLayout != null) {
            if (webView.canGoBack()) {
                cancelLayout.setVisibility(View.VISIBLE);
            } else {
                cancelLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
