/*
 * Lets a user replace the bound mobile number in two steps: request an SMS code for the new
 * number, then submit that number together with the code. Tapping the code row validates the input
 * and calls HttpInterface.sendSmsCode. A zero status starts the shared countDownTimer, whose ticks
 * disable the row and show the remaining seconds until onFinish enables it again. The save button
 * runs changePhone, which on a zero status writes the new number into UserInfoUtils and leaves the
 * screen. The timer is created in loadData and is cancelled in onDestroy.
 */
package com.ralvozo.koudai.activitys.personal.setting;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.models.BaseResponse;
import com.ralvozo.koudai.utils.CalculateUtils;
import com.ralvozo.koudai.utils.CountDownTimer;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;

/**
 * 修改绑定手机号
 */
public class ChangePhoneActivity extends BaseTitleBarActivity {

    public static final String TAG = ChangePhoneActivity.class.getSimpleName();

    @BindView(R.id.edit_msg_bind_account)
    EditText mAccountTextFiled;

    @BindView(R.id.edit_msg_vercode)
    EditText mCodeTextField;

    @BindView(R.id.login_vertifycode_text)
    TextView mVertifyCodeText;
    @BindView(R.id.login_vertifycode_layout)
    LinearLayout mVertifyCodeLayout;

    /**
     * Created in loadData, then cancelled and nulled in onDestroy; the send-code callback
     * null-checks it, so a response arriving after destruction does not start it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_message_phone;
    }

    @Override
    public void loadData() {
        // A 59000 ms run with a 1000 ms tick gives about 59 one-second updates before onFinish,
        // and the row stays disabled for that whole window.
        countDownTimer = new CountDownTimer(59000, 1000, new CountDownTimer.ITimerCounterListener() {
            @Override
            public void onFinish() {
                // The layout is re-enabled as well as the text, because the click listener is
                // attached to the layout; the label becomes a retry prompt in the topic colour.
                mVertifyCodeLayout.setEnabled(true);
                mVertifyCodeText.setEnabled(true);
                mVertifyCodeText.setText("重新获取");
                mVertifyCodeText.setTextColor(activity.getResources().getColor(R.color.lg_common_topic));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                mVertifyCodeLayout.setEnabled(false);
                mVertifyCodeText.setEnabled(false);
                // The remaining seconds are split into digits, and the entries at indices 4 and 5
                // are printed side by side, so digits 5 and 8 give the label "58秒".
                int[] hms = CalculateUtils.toHmsDigits(millisUntilFinished / 1000);
                final String text = String.format("%d%d秒", hms[4], hms[5]);
                mVertifyCodeText.setText(text);
                mVertifyCodeText.setTextColor(activity.getResources().getColor(R.color.lg_color_ccc));
            }
        });
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected String getTitleText() {
        return "更改手机号";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick(R.id.login_vertifycode_layout)
    void onSendVerCode() {
        // The length check runs on the raw text before trimming, so only exactly 11 characters
        // pass; the trimmed value below is what gets sent.
        if (mAccountTextFiled.getText().length() != 11) {
            ToastUtils.showShortToast(activity, "请输入11位的手机号码");
            return;
        }
        String phone = mAccountTextFiled.getText().toString().trim();
        // A number equal to the one already stored locally is rejected before any request is made.
        if (phone.equals(UserInfoUtils.getMobile())) {
            ToastUtils.showShortToast(activity, "当前号码已被使用");
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, "亲，您的网络连接不太顺畅喔");
            return;
        }
        HttpInterface.sendSmsCode(activity, phone, 3, new IHttpCallBack() {
            @Override
            public void onResult(int status, String response) {
                try {
                    // The body is parsed before the status is checked, so a body Gson cannot read
                    // throws here and shows the error_json toast even when status is 0, and the
                    // countdown does not start.
                    BaseResponse baseResponse = new Gson().fromJson(response,
                            BaseResponse.class);
                    // Only status 0 counts as success; any other status shows the message from the
                    // parsed body.
                    if (status == 0) {
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    } else {
                        ToastUtils.showShortToast(activity, baseResponse.getMessage());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(activity, getString(R.string.error_json));
                }
            }
        });
    }

    @OnClick(R.id.edit_save_button)
    void onSubmit() {
        changePhone();
    }

    /**
     * 更换手机号码
     */
    private void changePhone() {
        // Unlike onSendVerCode, this path checks only for empty input, not for 11 characters.
        final String phone = mAccountTextFiled.getText().toString().trim();
        String verifyCode = mCodeTextField.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(activity, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShortToast(activity, "请输入验证码");
            return;
        }
        if (phone.equals(UserInfoUtils.getMobile())) {
            ToastUtils.showShortToast(activity, "当前号码已被使用");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, activity.getResources().getString(R.string.net_no_network));
            return;
        }
        HttpInterface.changePhone(activity, phone, verifyCode, new IHttpCallBack() {
            @Override
            public void onResult(int status, String response) {
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    BaseResponse baseResponse = gson.fromJson(response,
                            BaseResponse.class);
                    if (status == 0) {
                        ToastUtils.showShortToast(activity, "操作成功");
                        // The number is stored locally before leaving; SettingActivity.onRestart
                        // reads it back to refresh its mobile label.
                        UserInfoUtils.setMobile(phone);
                        onBackPressed();
                    } else {
                        ToastUtils.showShortToast(activity, baseResponse.getMessage());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(activity, getString(R.string.error_json));
                }
            }
        });
    }

}
