/*
 * Shows a personal ranking page in a bridged web view and lets the user share it. initViews binds
 * the views and sets up the web view with no cache, synced cookies and an extended user agent. It
 * then loads the URL from the "extra_url" extra and registers a handler that passes page messages
 * to H5Utils. requestShareData asks the page for share data through the bridge, and the reply
 * decides whether the top-right share button shows and fills shareData, which onClickShare hands
 * to the share dialog. onResume reloads the page and repeats the request once pageLoaded is set,
 * and onDestroy tears the web view down and nulls it so that later calls skip it.
 */
package com.ralvozo.koudai.activitys.rank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.models.ShareAct;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.DefaultSharedUtils;
import com.ralvozo.koudai.utils.FileUtils;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的排名页
 * */
public class RankPersonalActivity extends BaseActivity {

    public static final String TAG = RankPersonalActivity.class.getSimpleName();

    @BindView(R.id.main_topbar_right)
    FrameLayout mRightButtonLayout;
    @BindView(R.id.bridge_webView)
    BridgeWebView mBridgeWebView;

    /**
     * Set only from a page reply that has a non-empty share_url, so while it is null, tapping the
     * share button does nothing.
     */
    private ShareAct shareData;

    /**
     * Set at the end of initViews, so onResume reloads the page and re-requests share data only
     * after the web view has been set up and a load has started.
     */
    private boolean pageLoaded;

    @OnClick(R.id.main_topbar_right)
    void onClickShare() {
        if (shareData != null) {
            CommonUtils.showShareDialog((Activity) activity, shareData.getShare_desc(), shareData.getShare_title(), shareData.getShare_img(), shareData.getShare_url());
        }
    }

    @OnClick(R.id.main_topbar_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_personal;
    }

    @Override
    public void loadData() {
        // Only checks that the extra is present, so an empty string passes this check.
        if (!getIntent().hasExtra("extra_url")) {
            ToastUtils.showToast(activity, "传入url参数错误");
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both steps repeat on every resume after setup, so share data and button visibility are
        // rebuilt from the reloaded page's reply.
        if(mBridgeWebView != null && pageLoaded) {
            mBridgeWebView.reload();
            requestShareData();
        }
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        // The share button stays hidden until a bridge reply supplies a non-empty share_url.
        mRightButtonLayout.setVisibility(View.INVISIBLE);
        // Declared final so the anonymous web view client below can capture it and show it when
        // each page starts and hide it when each page finishes.
        final LinearLayout loadingView = (LinearLayout) findViewById(R.id.common_loadingview);

        applyLayerFix(mBridgeWebView);

        // 设置缓存模式
        mBridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Cookies are synced for the same URL before loadUrl, so the first request for the page
        // can carry them.
        H5Utils.syncCookies(activity, getIntent().getStringExtra("extra_url"));
        // 指定UA字段
        String UA = mBridgeWebView.getSettings().getUserAgentString() + " KouDaiYouXuan AppVerion/1.7.1";
        mBridgeWebView.getSettings().setUserAgentString(UA);
        mBridgeWebView.loadUrl(getIntent().getStringExtra("extra_url"));
        // Subclassing BridgeWebViewClient and calling super in both callbacks keeps the bridge's
        // own page handling while adding the loading indicator.
        mBridgeWebView.setWebViewClient(new BridgeWebViewClient(mBridgeWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
            }

        });

        // Data that the page sends under "SendDataToApp" goes to H5Utils.handleJsonAction, and the
        // callback function is never invoked, so the page gets no reply.
        mBridgeWebView.registerHandler("SendDataToApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                H5Utils.handleJsonAction(activity, data);
            }
        });

        // The first share request is issued here, and pageLoaded is set only afterwards, so
        // onResume repeats work that initViews has already started.
        requestShareData();
        pageLoaded = true;
    }

    // 获取分享数据
    private void requestShareData() {
        // After onDestroy the field is null, so a later call does nothing.
        if (mBridgeWebView != null) {
            try {
                JSONObject jsonObj = new JSONObject();
                // 用户凭据只交给与传入页面同源的页面
                if (H5Utils.isSameOrigin(mBridgeWebView.getUrl(), getIntent().getStringExtra("extra_url"))) {
                    jsonObj.put("uid", String.valueOf(UserInfoUtils.getUserMid()));
                    jsonObj.put("ivt_uid", UserInfoUtils.getInviteUid());
                    jsonObj.put("token", UserInfoUtils.getToken());
                }
                jsonObj.put("app_version", "1.7.1");
                mBridgeWebView.callHandler("RequestUserShareData", jsonObj.toString(), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        try {
                            JSONObject jsonObj = new JSONObject(data);
                            // optInt returns 0 when need_login is missing or not a number, so only
                            // an explicit 1 can open the login screen.
                            int isLoginNeed = jsonObj.optInt("need_login");
                            if (isLoginNeed == 1) {
                                if (!UserInfoUtils.isLogin()) {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    // The login screen opens only when the page requires login and
                                    // no user is logged in, and it receives false under
                                    // "IsGo2Home".
                                    intent.putExtra("IsGo2Home", false);
                                    activity.startActivity(intent);
                                    ((Activity) activity).overridePendingTransition(
                                            R.anim.in_from_right, R.anim.out_to_left);
                                }
                            }
                            String share_url = jsonObj.optString("share_url");
                            // A missing or empty share_url hides the share button. For example, a
                            // reply of {"need_login":1} opens login if needed and leaves the
                            // button hidden.
                            if (!TextUtils.isEmpty(share_url)) {
                                shareData = new ShareAct();
                                String share_title = jsonObj.optString("share_title");
                                String share_desc = jsonObj.optString("share_desc");
                                String share_img = jsonObj.optString("share_img");
                                int share_need2save = jsonObj.optInt("share_need2save");
                                int share_rule = jsonObj.optInt("share_rule");
                                String share_code = jsonObj.optString("share_code");

                                shareData.setShare_title(share_title);
                                shareData.setShare_desc(share_desc);
                                shareData.setShare_url(share_url);
                                shareData.setShare_img(share_img);
                                shareData.setShare_need2save(share_need2save);
                                shareData.setShare_code(share_code);
                                shareData.setShare_rule(share_rule);
                                // When share_rule is 1, the whole reply JSON is stored under
                                // "common_lastest_share_json" and replaces any earlier record.
                                if (shareData.getShare_rule() == 1) {
                                    Log.d(TAG, "该页面需要保存分享记录，以便后续相关判断");
                                    // 保存分享记录
                                    DefaultSharedUtils.getInstance().setString("common_lastest_share_json", jsonObj.toString());
                                }
                                mRightButtonLayout.setVisibility(View.VISIBLE);
                            } else {
                                mRightButtonLayout.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            // A reply that is not valid JSON throws at the parse step, before any
                            // state changes, so it only shows this toast.
                            ToastUtils.showToast(activity, "h5分享数据读取失败！");
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean needsLayerFix() {
        // The manufacturer string must equal the literal exactly, with case counted, and
        // Build.MODEL is only checked for null.
        boolean modelMatch = Build.MODEL != null && Build.MANUFACTURER != null &&
                Build.MANUFACTURER.equals("samsung");
        // Matches API level 18 (JELLY_BEAN_MR2) exactly, not later levels.
        boolean deviceMatch = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
        return modelMatch && deviceMatch;
    }

    // Samsung devices on API 18 render the page with a software layer
    private void applyLayerFix(BridgeWebView webView) {
        if (needsLayerFix()) {
            // The software layer goes on the topmost view of the hierarchy that holds the web
            // view, not on the web view alone.
            View root = webView.getRootView();
            if (root != null) {
                try {
                    root.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure is reported to the crash reporter and not rethrown, so the page
                    // still loads without the layer change.
                    CrashReport.postCatchedException(e);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when the view has already been destroyed and nulled.
        if (mBridgeWebView != null) {
            try {
                // Clears the web view database files and the history and form data, and passes the
                // app cache directory to FileUtils.deleteFile, before the view is destroyed.
                activity.deleteDatabase("webview.db");
                activity.deleteDatabase("webviewCache.db");
                mBridgeWebView.clearHistory();
                mBridgeWebView.clearFormData();
                FileUtils.deleteFile(getCacheDir());
                // The view is removed from its parent before destroy(), because WebView expects to
                // be detached from the hierarchy before it is destroyed.
                ViewParent parent = mBridgeWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mBridgeWebView);
                }
                mBridgeWebView.removeAllViews();
                mBridgeWebView.destroy();
                // Nulling the field lets onResume and requestShareData detect a destroyed view.
                mBridgeWebView = null;
            } catch (Exception e) {
                // A failure is reported and not rethrown, and the teardown steps after the failing
                // one are not run.
                CrashReport.postCatchedException(e);
            }
        }
    }

}
