package com.ralvozo.koudai.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;

/**
 * 登录广告弹窗：the home ad picture shown to a user who is not logged in; a tap on it opens the
 * login screen. Shown as soon as it is created; the context must be an Activity.
 */
public class AdvertiseLoginDialog extends AdvertiseDialog {

    public AdvertiseLoginDialog(Context context, String picUrl) {
        super(context, picUrl, null);
    }

    @Override
    protected void onClickPicture() {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
