/*
 * init is called with a Context before login. login sends the current user's fields to the SDK and
 * relays its answer to the caller on the activity's UI thread.
 */
package com.ralvozo.koudai.helper.kf5;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.kf5.sdk.system.init.KF5SDK;
import com.kf5.sdk.system.mvp.usecase.UseCase;
import com.ralvozo.koudai.utils.UserInfoUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * @Description 客服(KF5)初始化与登录
 */
public class KF5SDKHelper {

    public static void init(Context context) {
        KF5SDK.init(context);
    }

    /**
     * 以当前用户登录客服系统，结果在主线程回调一次
     */
    public static void login(final Activity activity, final onLoginCallBack callBack) {
        Map<String, String> params = new ArrayMap<>();
        // Each value is taken from UserInfoUtils at call time. The user id is turned into a string
        // with String.valueOf.
        params.put("token", UserInfoUtils.getToken());
        params.put("mid", String.valueOf(UserInfoUtils.getUserMid()));
        params.put("mobile", UserInfoUtils.getMobile());
        params.put("nickname", UserInfoUtils.getNickname());
        KF5SDK.login(params, new UseCase.Callback() {
            @Override
            public void onResult(final int code, final String message, JSONObject data) {
                // The hop through runOnUiThread means callBack always runs on the activity's main
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is true only for code 0. The SDK's message is passed through
                        // either way. callBack must not be null.
                        callBack.onLoginResult(code == 0, message);
                    }
                });
            }
        });
    }

    public interface onLoginCallBack {
        void onLoginResult(boolean result, String msg);
    }
}
