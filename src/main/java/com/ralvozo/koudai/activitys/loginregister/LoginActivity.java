/*
 * Phone-number login screen that signs in with an SMS code and adds an image captcha when the
 * server asks for one. loadData builds the countdown and two response callbacks, then calls
 * checkNeedCaptcha, whose answer sets imgCodeRequired and shows or hides the captcha row. That
 * flag decides whether the send-code and login buttons use the captcha variants of the
 * HttpInterface calls. captchaUuid is regenerated on each refresh and ties the displayed image to
 * the code the user submits. On success the returned profile is saved through UserInfoUtils, and
 * openHostingUrl chooses the next screen.
 */
package com.ralvozo.koudai.activitys.loginregister;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.models.BaseResponse;
import com.ralvozo.koudai.response.userlogin.UserLogin;
import com.ralvozo.koudai.utils.CalculateUtils;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.CountDownTimer;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.Eyes;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.PhoneUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.ProgressDialog;

import java.util.UUID;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.login_user_input_phone)
    EditText mPhoneEditText;
    @BindView(R.id.login_user_input_autocode)
    EditText mVerCodeEditText;
    @BindView(R.id.login_vertifycode_text)
    TextView mVertifyBtn;
    @BindView(R.id.login_vertifycode_layout)
    LinearLayout mVertifyLayout;
    @BindView(R.id.login_user_input_imgcode)
    EditText mImgCodeEditText;
    @BindView(R.id.login_vertifyimg)
    ImageView mImgCode;
    @BindView(R.id.login_user_input_imgcode_layout)
    LinearLayout mImgCodeLayout;
    private final Activity mContext = this;
    private ProgressDialog progressDialog;
    //倒计时实现类
    private CountDownTimer countDownTimer;
    //登录结果回调函数
    private IHttpCallBack loginCallBack;
    //获取验证码结果回调函数
    private IHttpCallBack sendCodeCallBack;
    /**
     * Starts empty and gets a new random UUID on every refreshCaptcha. The same value is used in
     * the image URL and sent with the typed code, so the two always refer to the same captcha.
     */
    private String captchaUuid = "";
    /**
     * Changed only through setImgCodeVisible, which keeps it in step with the captcha row's
     * visibility.
     */
    private boolean imgCodeRequired = false;

    @OnClick(R.id.login_service_protocol)
    void onCheckService() {
        // Opens the service agreement in an in-app web view with a title.
        H5Utils.openWebViewWithTitle(mContext, "http://m.shop.example/?s=/App/services", "服务协议");
    }

    /**
     * 返回
     */
    @OnClick(R.id.main_topbar_back)
    void onClickBack() {
        onBackPressed();
    }

    /**
     * 刷新验证码
     */
    @OnClick(R.id.login_vertifyimg_layout)
    void onClickVerImg() {
        refreshCaptcha();
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.login_vertifycode_layout)
    void onSendVercode() {
        // Checks run in order: network, then phone number, then the captcha code only when it is
        // required. A success response starts the countdown in sendCodeCallBack.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showShortToast(mContext, getString(R.string.net_no_network));
            return;
        }
        String phoneNum = mPhoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShortToast(mContext, "请输入手机号");
            return;
        }
        String imgCode = mImgCodeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode) && imgCodeRequired) {
            ToastUtils.showShortToast(mContext, "请输入图片验证码");
            return;
        }
        // The keyboard is hidden before the progress dialog covers the form.
        PhoneUtils.hideSoftInput((Activity) mContext);
        progressDialog.show();
        if (imgCodeRequired)
            HttpInterface.sendSmsCodeWithCaptcha(mContext, phoneNum, 2, imgCode, captchaUuid, sendCodeCallBack);
        else
            HttpInterface.sendSmsCode(mContext, phoneNum, 2, sendCodeCallBack);
    }

    /**
     * 点击登录
     */
    @OnClick(R.id.login_user_login_button)
    void onPhoneLogin() {
        // Same order of checks as onSendVercode, plus a non-empty SMS code; the captcha variant
        // also sends captchaUuid.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showShortToast(mContext, getString(R.string.net_no_network));
            return;
        }
        String phoneNum = mPhoneEditText.getText().toString().trim();
        String verCode = mVerCodeEditText.getText().toString().trim();
        String imgCode = mImgCodeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShortToast(mContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(verCode)) {
            ToastUtils.showShortToast(mContext, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(imgCode) && imgCodeRequired) {
            ToastUtils.showShortToast(mContext, "请输入图片验证码");
            return;
        }
        progressDialog.show();
        if (imgCodeRequired) {
            HttpInterface.loginWithCaptcha(mContext, phoneNum, verCode, imgCode, captchaUuid, loginCallBack);
        } else {
            HttpInterface.loginWithAuthCode(mContext, phoneNum, verCode, loginCallBack);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void loadData() {
        // The countdown runs 59000 ms in 1000 ms ticks. Each tick disables the button and its
        // layout and shows the whole seconds left, formatted from entries 4 and 5 of the array
        // returned by CalculateUtils.toHmsDigits. onFinish re-enables both and switches the label
        // to a retry prompt.
        countDownTimer = new CountDownTimer(1000 * 59, 1000, new CountDownTimer.ITimerCounterListener() {
            @Override
            public void onFinish() {
                mVertifyBtn.setEnabled(true);
                mVertifyLayout.setEnabled(true);
                mVertifyBtn.setText("重新获取");
                mVertifyBtn.setTextColor(0xFFF6334D);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                mVertifyBtn.setEnabled(false);
                mVertifyLayout.setEnabled(false);
                int[] digit = CalculateUtils.toHmsDigits(millisUntilFinished / 1000);
                String sendTxt = String.format("%d%d秒", digit[4], digit[5]);
                mVertifyBtn.setText(sendTxt);
                mVertifyBtn.setTextColor(mContext.getResources().getColor(R.color.lg_color_ccc));
            }
        });
        // The response is parsed before the status is checked, so the message is available on
        // every branch. Status 0 saves the profile fields and login state and then navigates.
        // -92006 loads a new captcha image with a new UUID. -92010 asks the server again whether a
        // captcha is needed. Any other status only shows the message.
        loginCallBack = new IHttpCallBack() {
            @Override
            public void onResult(int statusCode, String responseString) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = new GsonBuilder().serializeNulls().create();
                UserLogin result = gson.fromJson(responseString, UserLogin.class);
                if (statusCode == 0) {
                    ToastUtils.showShortToast(mContext, "登录成功");
                    UserInfoUtils.setHeadImage(result.getData().getHeadimgurl());
                    UserInfoUtils.setNickname(result.getData().getNickname());
                    UserInfoUtils.setSex(result.getData().getSex());
                    UserInfoUtils.setToken(result.getData().getToken());
                    UserInfoUtils.setUserMid(result.getData().getUid());
                    UserInfoUtils.setInviteUid(result.getData().getIvt_uid());
                    UserInfoUtils.setMobile(result.getData().getMobile());
                    UserInfoUtils.setLoginState(true);
                    openHostingUrl(result.getData().getHosting_url());
                } else if (statusCode == -92006) {
                    ToastUtils.showShortToast(mContext, result.getMessage());
                    refreshCaptcha();
                } else if (statusCode == -92010) {
                    ToastUtils.showShortToast(mContext, result.getMessage());
                    checkNeedCaptcha();
                } else {
                    ToastUtils.showShortToast(mContext, result.getMessage());
                }
            }
        };

        // Same branching as loginCallBack, but success only starts the countdown; the response is
        // parsed into BaseResponse with a plain Gson.
        sendCodeCallBack = new IHttpCallBack() {
            @Override
            public void onResult(int statusCode, String responseString) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                BaseResponse baseInfo = gson.fromJson(responseString, BaseResponse.class);
                if (statusCode == 0) {
                    countDownTimer.start();
                } else if (statusCode == -92006) {
                    ToastUtils.showShortToast(mContext, baseInfo.getMessage());
                    refreshCaptcha();
                } else if (statusCode == -92010) {
                    ToastUtils.showShortToast(mContext, baseInfo.getMessage());
                    checkNeedCaptcha();
                } else {
                    ToastUtils.showShortToast(mContext, baseInfo.getMessage());
                }
            }
        };
        // Runs on load, so the captcha row matches the server's current requirement before the
        // first submission.
        checkNeedCaptcha();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Eyes.setStatusBarDarkMode(this, true);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        setImgCodeVisible(false);
        ImageView imageView = (ImageView) findViewById(R.id.login_image_bg);
        // The banner height is 48% of the screen width; for example, 1080 px gives 518.4, cast
        // down to 518 px.
        imageView.getLayoutParams().height = (int) (DimenUtils.getScreenWidth(mContext) * 0.48);

        // Only on screens at most 1080 px wide with density at most 3 are the three inputs fixed
        // at 50dp.
        if (DimenUtils.getScreenWidth(mContext) <= 1080 && DimenUtils.getScreenDensity(mContext) <= 3){
            mPhoneEditText.getLayoutParams().height = DimenUtils.dp2px(mContext,50);
            mImgCodeEditText.getLayoutParams().height = DimenUtils.dp2px(mContext,50);
            mVerCodeEditText.getLayoutParams().height = DimenUtils.dp2px(mContext,50);
        }

        progressDialog = ProgressDialog.init(mContext, "操作中..", null);
    }

    /**
     * After the default back handling, a launch with IsTokenLogin true also calls
     * navigateToMainPage with 0.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        boolean isTokenLogin = getIntent().getBooleanExtra("IsTokenLogin", false);
        if (isTokenLogin)
            CommonUtils.navigateToMainPage(mContext, 0);
    }

    /**
     * For request 4129 with RESULT_OK, hosting_url is read from the returned intent and routed the
     * same way as after a login; data is assumed non-null in that case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4129 && resultCode == RESULT_OK) {
            String hostingUrl = data.getStringExtra("hosting_url");
            openHostingUrl(hostingUrl);
        }
    }

    /**
     * A non-empty URL opens the main page with 0 and then the URL in a web view on top. An empty
     * URL opens the main page with 2 when IsGo2Home is true, which is the default; otherwise the
     * screen finishes with the slide-out animation.
     */
    private void openHostingUrl(String hostingUrl) {
        if (!TextUtils.isEmpty(hostingUrl)) {
            CommonUtils.navigateToMainPage(mContext, 0);
            H5Utils.openWebView(mContext, hostingUrl);
        } else {
            if (getIntent().getBooleanExtra("IsGo2Home", true)) {
                CommonUtils.navigateToMainPage(mContext, 2);
            } else {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        }
    }

    /**
     * The dialog is dismissed and the countdown cancelled, so no tick or finish callback updates
     * this screen's views after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Each call invalidates any code already typed for the old image, because the new UUID changes
     * both the image URL and the id sent with the next request.
     */
    private void refreshCaptcha() {
        captchaUuid = UUID.randomUUID().toString();
        String imgUrl = "http://m.shop.example/?s=/App/captcha/captchaUuid/" + captchaUuid;
        //Glide 加载图片简单用法
        Glide.with(mContext).load(imgUrl).fitCenter().crossFade().placeholder(R.mipmap.common_default_img_2).into(mImgCode);
    }

    /**
     * Without network it returns without changing imgCodeRequired. The "data" field is read as a
     * string and parsed again, and its check_isneed boolean sets the row. A non-zero status or any
     * parse error hides the captcha.
     */
    private void checkNeedCaptcha() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showShortToast(mContext, getString(R.string.net_no_network));
            return;
        }
        if (progressDialog != null) progressDialog.show();
        HttpInterface.checkPicCode(mContext, new IHttpCallBack() {
            @Override
            public void onResult(int statusCode, String responseString) {
                try {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (statusCode == 0) {
                        JSONObject data = new JSONObject(jsonObject.optString("data"));
                        boolean isTokenLogin = data.optBoolean("check_isneed");
                        setImgCodeVisible(isTokenLogin);
                    } else {
                        setImgCodeVisible(false);
                    }
                } catch (Exception ex) {
                    setImgCodeVisible(false);
                }
            }
        });
    }


    /**
     * Showing the row also loads a fresh image, so a visible captcha always has a current UUID.
     */
    private void setImgCodeVisible(boolean visibility) {
        imgCodeRequired = visibility;
        if (visibility) {
            refreshCaptcha();
            mImgCodeLayout.setVisibility(View.VISIBLE);
        } else {
            mImgCodeLayout.setVisibility(View.GONE);
        }
    }
}
