/*
 * Launch screen that starts crash reporting and other SDK helpers, then asks the server for app
 * resources to decide where to go next. Depending on the reply, it opens a web page, shows an ad
 * picture during a 3 second countdown, or moves straight to MainActivity. Ad details, and whether
 * the ad was tapped, are passed to MainActivity as extras. advHref, clickedAdv and countDownTimer
 * are shared by the image click handler, the countdown callback and onDestroy.
 */
package com.ralvozo.koudai.activitys.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.MainApplication;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.MainActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.helper.kf5.KF5SDKHelper;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.response.appresource.AppResourceRep;
import com.ralvozo.koudai.utils.CountDownTimer;
import com.ralvozo.koudai.utils.DefaultSharedUtils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 导入页
 */
public class SplashActivity extends Activity {

    private ImageView splashImage;
    private CountDownTimer countDownTimer;
    /**
     * Set only by a tap on the ad image while advHref is non-empty; it is forwarded as
     * extra_href_show.
     */
    private boolean clickedAdv = false;
    /**
     * Filled from the server reply; while it is empty, taps on the splash image are ignored.
     */
    private String advHref = "";
    public static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImage = (ImageView) findViewById(R.id.splash_imageview);
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap records the ad click and calls the timer's onFinish, so navigation need
                // not wait for the countdown. Once the timer field is null, further taps only set
                // the flag.
                if (!TextUtils.isEmpty(advHref)) {
                    clickedAdv = true;
                    if (countDownTimer != null) {
                        countDownTimer.onFinish();
                    }
                }
            }
        });
        initSdks();
        requestAppResource();
    }

    /**
     * Used when the server turns the ad page on. It opens WebActivity with the URL and finishes
     * this screen, so back does not return to it.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("extra_url", url);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void requestAppResource() {
        // Without a connection, only a toast is shown and no navigation happens, so the user stays
        // here.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showLongToast(this, "亲，您的网络状态不佳喔,请重启app。");
        } else {
            HttpInterface.getAppResource(this, new IHttpCallBack() {
                @Override
                public void onResult(int resultCode, String response) {
                    try {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        final AppResourceRep rep = gson.fromJson(response, AppResourceRep.class);
                        // Only a resultCode of 0 uses the reply; any other code goes to
                        // MainActivity without ad extras. A null data object or unparsable JSON
                        // throws and is caught below, which leaves the user on this screen with a
                        // toast.
                        if (resultCode == 0) {
                            if (rep.getData().is_ad_on()) {
                                openWebPage(rep.getData().getIs_ad_url());
                            } else {
                                advHref = rep.getData().getAdv_href();
                                // The ad picture is shown only when adv_state is positive and a
                                // picture URL exists; otherwise MainActivity opens at once with
                                // the same ad extras.
                                if (rep.getData().getAdv_state() > 0 && !TextUtils.isEmpty(rep.getData().getAdv_picturl())) {
                                    Glide.with(SplashActivity.this)
                                            .load(rep.getData().getAdv_picturl())
                                            .crossFade().fitCenter()
                                            .into(splashImage);
                                    // The countdown lasts 3000 ms with a tick every 1000 ms, and
                                    // the ticks are only logged.
                                    countDownTimer = new CountDownTimer(3000, 1000, new CountDownTimer.ITimerCounterListener() {
                                        @Override
                                        public void onTick(long time) {
                                            Log.d(TAG, String.valueOf("----倒计时" + time));
                                        }

                                        @Override
                                        public void onFinish() {
                                            // The field is cleared before navigating, so the click
                                            // handler and onDestroy no longer see a running timer.
                                            countDownTimer.cancel();
                                            countDownTimer = null;
                                            gotoMainWithAdv(
                                                    rep.getData().getAdv_index_state(),
                                                    rep.getData().getAdv_index_picturl(),
                                                    rep.getData().getAdv_href(),
                                                    rep.getData().getAdv_login_picturl(),
                                                    rep.getData().getAdv_login_state(),
                                                    rep.getData().getAdv_login_href());
                                        }
                                    }).start();
                                } else {
                                    gotoMainWithAdv(
                                            rep.getData().getAdv_index_state(),
                                            rep.getData().getAdv_index_picturl(),
                                            rep.getData().getAdv_href(),
                                            rep.getData().getAdv_login_picturl(),
                                            rep.getData().getAdv_login_state(),
                                            rep.getData().getAdv_login_href());
                                }
                            }
                        } else {
                            gotoMain();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(SplashActivity.this,"数据解析异常，请联系客服！");
                    }
                }
            });
        }
    }

    private void initSdks() {
        // Crash reporting is set up inside its own try, so a failure there is logged and reported
        // without stopping the rest of the setup. A user id is attached only when the stored id is
        // positive.
        try {
            CrashReport.initCrashReport(MainApplication.context, "YOUR_BUGLY_APP_ID", true);
            CrashReport.setAppChannel(MainApplication.context, MainApplication.FLAVOR);
            CrashReport.setIsDevelopmentDevice(MainApplication.context, false);
            if (UserInfoUtils.getUserMid() > 0) {
                CrashReport.setUserId(String.valueOf(UserInfoUtils.getUserMid()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        TalkingDataHelper.getInstance().init(MainApplication.context);
        KF5SDKHelper.init(MainApplication.context);
        DefaultSharedUtils.getInstance().setBoolean("common_upgrade_app", true);

        try {
            // On API 24 and above, a VM policy built with no checks replaces whatever VM policy
            // was in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a countdown that is still pending, so it is not left running after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void gotoMain() {
        final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // The extras this screen was launched with are passed on to MainActivity.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void gotoMainWithAdv(int is_show, String url, String href, String login_pic, int login_href_show, String login_href) {
        final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // Server states become booleans by their sign: an is_show of 1 gives extra_adv_show true,
        // and 0 gives false.
        intent.putExtra("extra_adv_show", is_show > 0 ? true : false);
        intent.putExtra("extra_adv_url", url);
        intent.putExtra("extra_href", href);
        intent.putExtra("extra_href_show", clickedAdv);

        intent.putExtra("extra_ladv_pic", login_pic);
        intent.putExtra("extra_ladv_url", login_href);
        intent.putExtra("extra_ladv_show", login_href_show > 0 ? true : false);

        // The launch extras are copied last, so any of them with the same key replaces the ad
        // value set above.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
