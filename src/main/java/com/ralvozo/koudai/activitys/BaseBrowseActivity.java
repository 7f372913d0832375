/*
 * Shows a web page or an HTML string in a WebView, with a title bar, a loading overlay and an
 * animated progress bar. BaseActivity.onCreate calls initViews, which finds the views and sets up
 * the WebView, and then loadData, which reads the intent extras, so loadData relies on webView
 * already being set. The WebViewClient drives the title, overlay and close button on page start
 * and finish, and the WebChromeClient drives the page title and progress. Back presses walk the
 * web history before closing, and onDestroy tears the WebView down and clears its stored data.
 */
package com.ralvozo.koudai.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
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
import com.ralvozo.koudai.utils.Eyes;
import com.ralvozo.koudai.utils.FileUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class BaseBrowseActivity extends BaseTitleBarActivity {

    // 自定义控件
    protected ProgressBar progressBar;
    /**
     * Finishes the activity directly, unlike the back button; updateBackButton shows it only while
     * the WebView has history to go back to.
     */
    protected LinearLayout closeButton;

    // 网页
    private WebView webView;

    // 上次进度
    private int lastProgress = 0;
    // 进度条是否已走完
    private boolean progressFinished = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_browse;
    }

    @Override
    public void loadData() {
        // With neither extra present a toast is shown and onBackPressed runs; the WebView has no
        // history yet, so it reaches BaseActivity and finishes.
        if (!getIntent().hasExtra("extra_url") && !getIntent().hasExtra("extra_form")) {
            ToastUtils.showShortToast(activity, "传入url参数错误");
            onBackPressed();
        }
        // extra_url wins when both extras are non-empty; the form extra is loaded as an HTML
        // string with no base URL.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_url") )) {
            webView.loadUrl(getIntent().getStringExtra("extra_url"));
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_form"))) {
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("extra_form"), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is set to null at the end, so this block runs its teardown at most once.
        if (webView != null) {
            try {
                // Deletes the WebView database files by name, then clears this WebView's history
                // and saved form data.
                activity.deleteDatabase("webview.db");
                activity.deleteDatabase("webviewCache.db");
                webView.clearHistory();

                webView.clearFormData();

                // Passes the whole app cache directory to FileUtils.deleteFile, not only WebView
                // files.
                FileUtils.deleteFile(getCacheDir());
                // The WebView is detached from its parent before destroy so the layout no longer
                // holds it.
                ViewParent viewParent = webView.getParent();
                // 把 WebView 从父布局里移除
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(webView);
                }

                webView.removeAllViews();
                webView.destroy();
                // Null marks it gone; onBackPressed and updateBackButton check for null before
                // touching it.
                webView = null;

            } catch (Exception e) {
                // A failing step skips the steps after it and is reported through Bugly's
                // CrashReport instead of crashing.
                CrashReport.postCatchedException(e);
            }
        }
    }

    @Override
    public void initViews() {
        // initTitleBar and initTitleListener run here because BaseActivity.onCreate calls
        // initViews before BaseTitleBarActivity.onCreate makes its own calls, which bind the same
        // views again afterwards.
        Eyes.setStatusBarTranslucentColor(this,0xff333333);
        // 标题栏
        initTitleBar();
        initTitleListener();

        // 加载中布局
        LinearLayout loadingView = (LinearLayout) findViewById(R.id.common_loadingview);
        // 关闭按钮
        closeButton = (LinearLayout) findViewById(R.id.main_topbar_cancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without walking web history, using the same exit transition as
                // BaseActivity.onBackPressed.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        // 进度条
        progressBar = (ProgressBar) findViewById(R.id.web_webview_progress);
        // The bar starts empty so the first animateProgress starts from 0.
        progressBar.setProgress(0);

        // 网页
        webView = (WebView) findViewById(R.id.webView);
        // Must run after the WebView is found; it changes nothing except on Samsung devices on API
        // 18.
        applySoftwareLayer(webView);
        // 网页设置
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and geolocation are on; file access and file-URL access to other
        // files or origins are off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        // The two file-URL settings exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        // 网页客户端
        webView.setWebViewClient(new WebViewClient() {

            // 开始加载页面，显示加载中布局
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start resets the title to extra_title, or the default text when it is
                // null or empty; onReceivedTitle later replaces it with the page's own title.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_title"))) {
                    titleView.setText(getIntent().getStringExtra("extra_title"));
                } else {
                    titleView.setText(getString(R.string.app_default_text));
                }
                // Overlay and bar are shown again for each load; alpha goes back to 1 because
                // fadeOutProgress leaves it at 0.
                loadingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setAlpha(1f);
            }

            // 加载完成隐藏加载中布局
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the overlay is hidden here; the progress bar hides itself when its fade
                // ends.
                loadingView.setVisibility(View.GONE);
                // History may have changed with this page, so the close button's visibility is
                // checked again.
                updateBackButton();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegates to the shouldOverrideUrl hook; false lets the WebView load the URL
                // itself.
                return shouldOverrideUrl(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and up the request-based overload below handles errors, so this one
                // acts only on older devices.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // onBackPressed goes back in web history when it can, otherwise it closes the
                    // activity.
                    onBackPressed();
                    ToastUtils.showShortToast(BaseBrowseActivity.this, "网络异常");
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a main-frame failure leaves the screen; failed sub-resources such as images
                // are ignored.
                if (request.isForMainFrame()) {
                    onBackPressed();
                    ToastUtils.showShortToast(BaseBrowseActivity.this, "网络异常");
                }
            }
        });

        // Chrome客户端
        webView.setWebChromeClient(new WebChromeClient() {

            // 页面标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces the one set in onPageStarted.
                titleView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Reads the bar's current value first so animateProgress starts from it; for
                // example, bar at 40 and newProgress 70 animates 40 to 70 over 300 ms.
                lastProgress = progressBar.getProgress();

                // 加载完成，渐隐进度条
                if (newProgress >= 100 && !progressFinished) {
                    progressFinished = true;
                    progressBar.setProgress(newProgress);
                    fadeOutProgress(progressBar.getProgress());
                } else {
                    animateProgress(newProgress);
                }
            }
        });
    }

    @Override
    protected String getTitleText() {
        // Unlike onPageStarted, a present but empty extra_title gives an empty title here, since
        // only the extra's presence is checked.
        return getIntent().hasExtra("extra_title") ? getIntent().getStringExtra("extra_title") : getString(R.string.app_default_text);
    }

    // 三星Android 4.3设备的WebView兼容处理
    private boolean isSamsungJellyBeanMr2() {
        // Both the exact lowercase manufacturer string "samsung" and SDK level 18 must match.
        boolean hasModelAndManufacturer = Build.MODEL != null && Build.MANUFACTURER != null;
        boolean isSamsung = hasModelAndManufacturer && Build.MANUFACTURER.equals("samsung");
        boolean isJellyBeanMr2 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
        return isSamsung && isJellyBeanMr2;
    }

    // WebView区域使用软件层来绘制，关闭硬件加速
    private void applySoftwareLayer(WebView webView) {
        if (isSamsungJellyBeanMr2()) {
            // The software layer is set on the WebView's root view rather than on the WebView
            // itself.
            View v = webView.getRootView();
            if (v != null) {
                try {
                    v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure to change the layer type is printed and reported to Bugly, and the
                    // WebView keeps its default layer.
                    CrashReport.postCatchedException(e);
                }
            }
        }
    }

    // 修改进度条
    private void animateProgress(int progress) {
        // Animates the bar's progress property from lastProgress to the new value over 300 ms,
        // slowing toward the end.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", lastProgress, progress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    // 隐藏进度条
    private void fadeOutProgress(final int startProgress) {
        // Fades alpha from 1 to 0 over 1000 ms while the update listener moves progress from
        // startProgress toward 100 by the animated fraction.
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                // Progress is startProgress + (100 - startProgress) × fraction; startProgress is
                // read after setProgress(newProgress) with newProgress of 100 or more, and when it
                // reads 100 the offset is 0 and the bar stays full as it fades.
                int offset = 100 - startProgress;
                progressBar.setProgress((int) (startProgress + offset * fraction));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // 进度条隐藏再重置进度
                progressBar.setProgress(0);
                // Progress is reset and the bar hidden only at the end so the next load starts
                // from 0; clearing progressFinished lets the next page's 100 start a new fade.
                progressBar.setVisibility(View.GONE);
                progressFinished = false;
            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // Walks back through web history before falling back to BaseActivity's keyboard hiding and
        // finish.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // hook方法
    protected boolean shouldOverrideUrl(WebView view, String url) {
        // Default lets every URL load in the WebView; subclasses override it to take over chosen
        // URLs.
        return false;
    }

    // 是否显示左上角关闭按钮
    protected void updateBackButton() {
        if (webView != null) {
            if (closeButton != null) {
                if (webView.canGoBack()) {
                    // Shown only when back would navigate page history, giving a direct way to
                    // close; INVISIBLE rather than GONE keeps its place in the title bar.
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
