/*
 * Lets the user edit and save their nickname. loadData fills the field with the stored nickname
 * and places the cursor at its end. On save, the input is trimmed and checked, and a loading view
 * is shown while HttpInterface.updateNickname runs. When the server returns status 0, the name is
 * stored through UserInfoUtils and the screen closes, so EditMessageActivity's onResume shows the
 * new name.
 */
package com.ralvozo.koudai.activitys.personal.editmessage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.utils.PhoneUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;

import org.json.JSONObject;

public class ModifyNameActivity extends BaseTitleBarActivity {

    @BindView(R.id.editmsg_nickname)
    EditText mEditText;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;

    @OnClick(R.id.editmsg_namemin_save_btn)
    void saveButton() {
        // The keyboard is hidden before validation, so it also closes when the empty-name toast
        // appears.
        PhoneUtils.hideSoftInput((Activity) activity);
        // Trimming turns input of only spaces into an empty string, so it is rejected before any
        // request is sent.
        final String nickname = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(activity, "请输入昵称");
            return;
        }
        // The loading view is hidden first thing in onResult, so it goes away whatever the
        // outcome.
        mLoadingView.setVisibility(View.VISIBLE);
        HttpInterface.updateNickname(activity, nickname, new IHttpCallBack() {
            @Override
            public void onResult(int status, String result) {
                mLoadingView.setVisibility(View.GONE);
                try {
                    // The body is parsed before the status is checked, so a malformed response
                    // shows the JSON error even when status is 0, and the nickname is then not
                    // saved.
                    JSONObject object = new JSONObject(result);
                    if (status == 0) {
                        ToastUtils.showToast(activity, "修改昵称成功");
                        UserInfoUtils.setNickname(nickname);
                        // Closes the screen only after the new name is stored locally.
                        onBackPressed();
                    } else {
                        ToastUtils.showToast(activity, object.optString("message"));
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(activity, getString(R.string.error_json));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    public void loadData() {
        // Any exception here, such as a null stored nickname, is only printed, and the field keeps
        // whatever it held.
        try {
            mEditText.setText(UserInfoUtils.getNickname());
            // The cursor goes to the end of the text; for example, "abc" puts it at position 3.
            if (UserInfoUtils.getNickname().length() > 0) {
                mEditText.setSelection(UserInfoUtils.getNickname().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected String getTitleText() {
        return "修改昵称";
    }

}
