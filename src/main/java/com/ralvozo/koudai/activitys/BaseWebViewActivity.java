/*
 * Hosts an H5 page in a BridgeWebView under a top bar with a title and back, close and share
 * buttons, and exchanges JSON with the page through named bridge handlers. initViews wires the
 * views and the chrome and page clients, then loadUrl loads extra_url and records it, lowercased,
 * as initialUrl. The back button, the close button and the share-data origin check all compare the
 * current URL against initialUrl. Each onPageFinished asks the page for share data, which decides
 * whether the share button shows, then forwards any share result the ShareReceiver stored in the
 * meantime. The progress bar animates toward each reported value and fades out at 100, and
 * onDestroy unregisters the receiver and tears down the WebView.
 */
package com.ralvozo.koudai.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.api.broadcast.ShareReceiver;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.models.ShareAct;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.DefaultSharedUtils;
import com.ralvozo.koudai.utils.Eyes;
import com.ralvozo.koudai.utils.FileUtils;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 基于BridgeWebView，添加的基础WebView
 * 子类可根据需要重载各种实现
 * 包括：顶部的标题栏显示、内容区刷新视图、Web视图加载等
 */
public class BaseWebViewActivity extends BaseActivity {
    private static final String TAG = BaseWebViewActivity.class.getSimpleName();

    /*******************************WebView加载相关***************************************/
    protected BridgeWebView webView;

    /**
     * Lowercased in loadUrl, and compared against the lowercased current URL by the back button,
     * updateCancelButton and requestShareData.
     */
    private String initialUrl = ""; //webview的初始页面，用于返回按钮的操作
    /**
     * Set by onPause and consumed by onResume, so the page reloads each time the activity comes
     * back to the foreground after a pause.
     */
    private boolean needReload = false;

    protected ProgressBar progressBar; //webview的进度
    /**
     * The bar's value read just before each progress update; animateProgress starts its animation
     * from here.
     */
    private int lastProgress = 0;
    /**
     * True while the fade started by finishProgress runs, so further 100% reports during the fade
     * start no second fade and fall through to animateProgress instead.
     */
    private boolean progressFinishing = false;
    /***********************************************************************************/

    /**************************ToolBar相关******************************************/
    protected TextView titleView; //工具栏的标题
    protected LinearLayout rightButton;
    protected LinearLayout backButton; //返回按钮和关闭按钮
    protected LinearLayout cancelButton;
    /***********************************************************************************/

    /**********************************分享相关********************************************/
    private ShareAct shareInfo; //该页面的对应的分享数据
    private ShareReceiver shareReceiver;
    /**
     * Set by the ShareReceiver listener and cleared in onPageFinished after sendUserShare has
     * passed shareCode and shareType to the page.
     */
    private boolean pendingShareReport = false; //有一次分享待上报
    /**
     * Kept as received from the ShareReceiver and sent to the page as strings.
     */
    private int shareCode = -999;
    private int shareType = -999;
    /*************************************************************************************/

    /*********************************下拉刷新内容区****************************************/
    private SwipeRefreshLayout refreshLayout;
    /************************************************************************************/

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web_view;
    }

    /**
     * Disables pull-to-refresh when extra_swpie is false (it defaults to true), and creates the
     * ShareReceiver. The receiver's callback only records the result, which reaches the page on
     * the next onPageFinished.
     */
    @Override
    public void loadData() {
        //下拉刷新
        if (!getIntent().getBooleanExtra("extra_swpie", true)) {
            // refreshLayout is assigned in initViews; if it is still unassigned, disabling is
            // skipped.
            if (refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }
        }
        shareReceiver = new ShareReceiver();
        shareReceiver.setOnShareReceiverListener(new ShareReceiver.OnShareReceiveListener() {
            @Override
            public void onShareReceived(int code, int type) {
                shareCode = code;
                shareType = type;
                pendingShareReport = true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null && needReload) {
            webView.reload();
            needReload = false;
        }
        // Page analytics are keyed by "H5-" plus extra_title and paired with pageEnd in onPause;
        // pages without a title are not tracked.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_title"))) {
            TalkingDataHelper.getInstance().pageStart(activity, "H5-" + getIntent().getStringExtra("extra_title"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!needReload) {
            needReload = true;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_title"))) {
            TalkingDataHelper.getInstance().pageEnd(activity, "H5-" + getIntent().getStringExtra("extra_title"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered first, then clearWebView destroys the WebView and nulls the
        // field, which turns later null-checked calls into no-ops.
        if (shareReceiver != null) {
            shareReceiver.unregister();
            shareReceiver = null;
        }
        clearWebView();
    }

    /**
     * 向H5发送OnUserShare的分享结果数据
     */
    private void sendUserShare() {
        // Sends {code, type} as strings to the page's OnUserShare handler; the page's reply is
        // ignored.
        if (webView != null) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("code", String.valueOf(shareCode));
                jo.put("type", String.valueOf(shareType));
                webView.callHandler("OnUserShare", jo.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String s) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求H5传来的分享的数据
     */
    private void requestShareData() {
        if (webView != null) {
            try {
                JSONObject jo = new JSONObject();
                if (H5Utils.isSameOrigin(webView.getUrl(), initialUrl)) { //用户凭据只交给与初始页面同源的页面
                    jo.put("uid", String.valueOf(UserInfoUtils.getUserMid()));
                    jo.put("ivt_uid", UserInfoUtils.getInviteUid());
                    jo.put("token", UserInfoUtils.getToken());
                }
                // app_version is sent on every call, with or without the user fields above.
                jo.put("app_version", "1.7.1");
                // The page replies with JSON; need_login is checked first, then a non-empty
                // share_url decides whether the share button shows.
                webView.callHandler("RequestUserShareData", jo.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            //判断是否需要登录
                            if (object.optInt("need_login") == 1) {
                                // Login starts only when the page asks for it and the user is not
                                // logged in; IsGo2Home is passed to LoginActivity as false.
                                if (!UserInfoUtils.isLogin()) {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    intent.putExtra("IsGo2Home", false);
                                    activity.startActivity(intent);
                                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                }
                            }
                            //解析分享内容
                            if (!TextUtils.isEmpty(object.optString("share_url"))) {
                                // Fields missing from the reply become empty strings or 0 through
                                // optString and optInt, so only share_url is required.
                                shareInfo = new ShareAct();
                                shareInfo.setShare_title(object.optString("share_title"));
                                shareInfo.setShare_desc(object.optString("share_desc"));
                                shareInfo.setShare_url(object.optString("share_url"));
                                shareInfo.setShare_img(object.optString("share_img"));
                                shareInfo.setShare_need2save(object.optInt("share_need2save"));
                                shareInfo.setShare_code(object.optString("share_code"));
                                shareInfo.setShare_rule(object.optInt("share_rule"));

                                if (shareInfo.getShare_rule() == 1) { //判断该页面是否需要保存分享的数据
                                    Log.d(TAG, "该页面需要保存分享记录，以便后续相关判断");
                                    // The whole reply is stored and replaces any earlier one under
                                    // the same key.
                                    DefaultSharedUtils.getInstance().setString("common_lastest_share_json", object.toString());
                                }
                                rightButton.setVisibility(View.VISIBLE);
                            } else {
                                // Hidden rather than gone, as in initTopBar, so a page without
                                // share data hides a button that the previous page left visible.
                                rightButton.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            // Any failure while handling the reply only shows a toast; shareInfo
                            // keeps its previous value.
                            ToastUtils.show(activity, "h5分享数据读取失败！");
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Views must be wired before loadUrl at the end, because the clients set here update
     * titleView, progressBar, loadingView and refreshLayout during loading.
     */
    @Override
    public void initViews() {
        Eyes.setStatusBarTranslucentColor(this, -13421773);

        initTopBar();

        setupBackNavigation();

        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button leaves the activity however deep the web history is.
                    onBackPressed();
                }
            });
        }

        final LinearLayout loadingView = (LinearLayout) findViewById(R.id.common_loadingview);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the page; onPageFinished then stops the spinner.
                webView.reload();
            }
        });

        /**********************WebView的设置******************************/
        webView = (BridgeWebView) findViewById(R.id.bridge_webView);
        progressBar = (ProgressBar) findViewById(R.id.web_webview_progress);
        progressBar.setProgress(0);

        // Runs before the page loads, and switches to software drawing only when
        // needsSoftwareLayer returns true.
        applySoftwareLayer(webView);

        // Pages are always fetched from the network, never from the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (getIntent().hasExtra("extra_url") && !TextUtils.isEmpty(getIntent().getStringExtra("extra_url"))) {
            // Cookies are synced for extra_url before loadUrl runs, so the first request carries
            // them.
            H5Utils.syncCookies(activity, getIntent().getStringExtra("extra_url"));
        }
        // The app tag and version are appended to the WebView's default user agent, so pages can
        // tell they run inside the app.
        String setUserAgentString = webView.getSettings().getUserAgentString()
                + " KouDaiYouXuan AppVerion/1.7.1";
        webView.getSettings().setUserAgentString(setUserAgentString);//自定义浏览器的user-agent

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                lastProgress = progressBar.getProgress();
                // For example, reports of 30, 70 and then 100 animate the bar from its current
                // value to 30, then to 70. The 100 then sets the bar full and starts the
                // one-second fade.
                if (newProgress >= 100 && !progressFinishing) {
                    progressFinishing = true;
                    progressBar.setProgress(newProgress);
                    finishProgress(progressBar.getProgress());
                } else {
                    animateProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page resets the title to extra_title, or to the default text when
                // extra_title is empty, and onReceivedTitle overwrites it later.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_title"))) {
                    titleView.setText(getIntent().getStringExtra("extra_title"));
                } else {
                    titleView.setText(getString(R.string.app_default_text));
                }

                //每次显示进度条
                loadingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Alpha is restored because finishProgress leaves the bar fully transparent.
                progressBar.setAlpha(1.0f);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
                // Share data is requested for every finished page, so the share button follows the
                // current page; a stored share result is delivered only after that request.
                requestShareData();
                if (pendingShareReport) {
                    sendUserShare();
                    pendingShareReport = false;
                }
                // Stops the pull-to-refresh spinner started by onRefresh.
                refreshLayout.setRefreshing(false);
                updateCancelButton();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below API 23 this overload handles errors and leaves the page with a toast; from
                // API 23 the request-based overload below handles them.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    onBackPressed();
                    ToastUtils.show(BaseWebViewActivity.this, "网络异常");
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures leave the page; a failed subresource such as an image
                // keeps it open.
                if (request.isForMainFrame()) {
                    onBackPressed();
                    ToastUtils.show(BaseWebViewActivity.this, "网络异常");
                }
            }
        });


        // Data that the page pushes through SendDataToApp goes to H5Utils.handleJsonAction; the
        // page's callback is never answered.
        webView.registerHandler("SendDataToApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5Utils.handleJsonAction(activity, data);
            }
        });

        loadUrl();
        /***********************************************************************/

    }

    /**
     * 加载页面
     */
    protected void loadUrl() {
        // Any string passed back to this callback is shown as a toast.
        webView.loadUrl(getIntent().getStringExtra("extra_url"), new CallBackFunction() {
            @Override
            public void onCallBack(String s) {
                ToastUtils.show(activity, s);
            }
        });
        //初始化原始页面在返回事件前传入
        initialUrl = getIntent().getStringExtra("extra_url").toLowerCase();
    }

    /**
     * 初始化顶部栏
     */
    private void initTopBar() {
        titleView = (TextView) findViewById(R.id.main_topbar_title);
        backButton = (LinearLayout) findViewById(R.id.main_topbar_back);
        cancelButton = (LinearLayout) findViewById(R.id.main_topbar_cancel);

        rightButton = (LinearLayout) findViewById(R.id.main_topbar_right);
        // Starts hidden; requestShareData shows it once a page supplies a share_url.
        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until share data has arrived from a page.
                if (shareInfo != null) {
                    CommonUtils.showShareDialog(
                            BaseWebViewActivity.this,
                            shareInfo.getShare_desc(),
                            shareInfo.getShare_title(),
                            shareInfo.getShare_img(),
                            shareInfo.getShare_url());
                }
            }
        });

        // Uses hasExtra, so an empty extra_title shows an empty title here, while onPageStarted
        // falls back to the default text for the same value.
        if (getIntent().hasExtra("extra_title")) {
            titleView.setText(getIntent().getStringExtra("extra_title"));
        } else {
            titleView.setText(getString(R.string.app_default_text));
        }
    }

    /**
     * 初始化返回按钮的点击事件
     */
    protected void setupBackNavigation() {
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Steps back inside the web history unless the current page is the initial
                    // one; in that case the activity's own back handling runs.
                    if (webView != null && webView.canGoBack() && !webView.getUrl().toLowerCase().equals(initialUrl)) { //web前进与后退
                        WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                        // Index of the entry before the last one; canGoBack is true here, so the
                        // list holds at least two entries and this index is not negative.
                        int lastItem = mWebBackForwardList.getSize() - 2;
                        String lastUrl = mWebBackForwardList.getItemAtIndex(lastItem).getUrl().toLowerCase();
                        String targetUrl = "";
                        int reback = lastItem; //默认网上回退一个
                        // Finds the first entry with the same URL as that previous page, so loops
                        // in the history are skipped. Example: history A, B, A, B gives lastItem 2
                        // with URL A, first match at 0, and back = 0 - 3 = -3, landing on the
                        // first A. History A, B, C gives lastItem 1, match 1 and back = -1.
                        for (int i = 0; i < mWebBackForwardList.getSize(); i++) {
                            targetUrl = mWebBackForwardList.getItemAtIndex(i).getUrl().toLowerCase();
                            if (lastUrl.equals(targetUrl)) {
                                reback = i;
                                break;
                            }
                        }
                        // The offset is measured from the last entry, which the code treats as the
                        // current page.
                        int back = reback - (mWebBackForwardList.getSize() - 1);
                        webView.goBackOrForward(back);
                    } else { //返回上一级页面
                        onBackPressed();
                    }
                }
            });
        }
    }

    /**
     * 判断是否需要关闭硬件加速（三星机型且系统版本为API 18）
     *
     * @return 需要关闭返回true，否则返回false
     */
    private boolean needsSoftwareLayer() {
        // Set only when Build.MANUFACTURER equals "samsung"; the null checks guard that
        // comparison.
        boolean isSamsungHonryVivoMeizu = false;
        if (Build.MODEL != null && Build.MANUFACTURER != null) {
            if (Build.MANUFACTURER.equals("samsung")) {
                isSamsungHonryVivoMeizu = true;
            }
        }
        // Exact match on API 18, JELLY_BEAN_MR2; other versions keep hardware drawing.
        boolean is18 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
        return isSamsungHonryVivoMeizu && is18;
    }

    /**
     * 对需要的机型改用软件绘制
     *
     * @param mWebView 需要处理的WebView
     */
    private void applySoftwareLayer(BridgeWebView mWebView) {
        if (needsSoftwareLayer()) {
            // The layer type is set on the window's root view rather than on the WebView itself,
            // so it covers the whole view tree.
            View childView = mWebView.getRootView();
            if (childView != null) {
                try {
                    childView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are reported to Bugly and otherwise ignored, so the page still
                    // loads with the default layer type.
                    CrashReport.postCatchedException(e);
                }
            }
        }
    }

    /**
     * 清除WebView缓存
     */
    private void clearWebView() {
        if (webView != null) {
            try {
                // Deletes the WebView databases and the whole app cache directory, not only the
                // files written by this page.
                activity.deleteDatabase("webview.db");
                activity.deleteDatabase("webviewCache.db");
                webView.clearHistory();
                webView.clearFormData();
                File myFile = getCacheDir();
                FileUtils.deleteFile(myFile);
                ViewParent mViewParent = webView.getParent();
                // Detached from its parent before destroy(), so the layout keeps no reference to a
                // destroyed view.
                if (mViewParent != null) {
                    ((ViewGroup) mViewParent).removeView(webView);
                }
                webView.getSettings().setJavaScriptEnabled(false);
                webView.removeAllViews();
                webView.destroy();
                // Nulling the field makes the null checks in the other methods skip the destroyed
                // view.
                webView = null;
            } catch (Exception e) {
                // A failure reports the exception, and the teardown steps after it are skipped.
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * 更新关闭Web按钮的显示
     */
    protected void updateCancelButton() {
        // Skips the update while the URL is empty; otherwise the close button shows only when the
        // current page is not the initial page.
        if (webView != null && cancelButton != null && !TextUtils.isEmpty(webView.getUrl())) {
            if (!webView.getUrl().toLowerCase().equals(initialUrl)) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Animates the bar's "progress" property from lastProgress to the new value over 300 ms,
     * slowing toward the end.
     */
    private void animateProgress(int newProgress) {
        ObjectAnimator animator;
        animator = ObjectAnimator.ofInt(progressBar, "progress", lastProgress,
                newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Fades the bar out over one second while moving its value from lastProgress to 100 in step
     * with the fade. Example: from 60, at fraction 0.5 the bar shows 60 + 40 × 0.5 = 80.
     * onProgressChanged has just set the bar to the new value, so with 100 the offset is 0 and
     * only the fade shows.
     */
    private void finishProgress(final int lastProgress) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(progressBar, "alpha",
                1.0f, 0.0f);
        alpha.setDuration(1000);
        alpha.setInterpolator(new DecelerateInterpolator());
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();// 0.0f ~ 1.0f
                int offset = 100 - lastProgress;
                progressBar.setProgress((int) (lastProgress + offset * fraction));
            }
        });
        alpha.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the bar to 0 and hides it, and clears progressFinishing so the next load
                // can fade again.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                progressFinishing = false;
            }

        });

        alpha.start();
    }
}
