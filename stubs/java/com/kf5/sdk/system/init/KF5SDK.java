package com.kf5.sdk.system.init;

import android.content.Context;

import com.kf5.sdk.system.mvp.usecase.UseCase;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the set-up and user login of the KF5 customer-service SDK, which no registry serves.
 * The app's KF5SDKHelper calls it; the user's session token it keeps goes with every later request.
 */
public final class KF5SDK {
    private static Context context;
    private static volatile String userToken;

    private KF5SDK() {
    }

    public static void init(Context context) {
        KF5SDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getUserToken() {
        return userToken;
    }

    /**
     * Posts the user to Kf5/login; on success keeps the "user_token" of the answer. The callback
     * runs on a worker thread.
     */
    public static void login(Map<String, String> user, final UseCase.Callback callback) {
        new UseCase("login").execute(user, new UseCase.Callback() {
            @Override
            public void onResult(int code, String message, JSONObject data) {
                if (code == 0 && data != null) {
                    userToken = data.optString("user_token", null);
                }
                callback.onResult(code, message, data);
            }
        });
    }
}
