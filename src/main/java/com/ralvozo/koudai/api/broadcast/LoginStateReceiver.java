/*
 * Relays app-local login and logout broadcasts to one listener as a boolean. Creating an instance
 * registers it with LocalBroadcastManager on the application context, and onReceive maps the login
 * action to true and the logout action to false.
 */
package com.ralvozo.koudai.api.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralvozo.koudai.MainApplication;

/**
 * 功能：登录登出广播接收者
 */
public class LoginStateReceiver extends BroadcastReceiver {
    /**
     * Holds at most one listener, and a later setter call replaces it. Broadcasts that arrive
     * while it is null are dropped.
     */
    private OnLoginReceiveListener listener;

    public LoginStateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralvozo.koudai.Action_Login");
        intentFilter.addAction("com.ralvozo.koudai.Action_Logout");
        LocalBroadcastManager.getInstance(MainApplication.context).registerReceiver(this, intentFilter);
    }

    public void setOnLoginReceiveListener(OnLoginReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.ralvozo.koudai.Action_Login")) {
            if (listener != null) {
                listener.onLoginStateChanged(true);
            }
        } else if (intent.getAction().equals("com.ralvozo.koudai.Action_Logout")) {
            if (listener != null) {
                listener.onLoginStateChanged(false);
            }
        }
    }

    //登录回调
    public interface OnLoginReceiveListener {
        void onLoginStateChanged(boolean isLogin);
    }

}
