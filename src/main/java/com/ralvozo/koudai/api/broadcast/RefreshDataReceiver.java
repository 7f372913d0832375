/*
 * Turns the app-local refresh-data broadcast into a no-argument onRefreshData call. The receiver
 * registers itself with LocalBroadcastManager in its constructor, so it listens from creation, and
 * the listener is attached afterwards through the setter.
 */
package com.ralvozo.koudai.api.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralvozo.koudai.MainApplication;

//刷新数据广播接收者
public class RefreshDataReceiver extends BroadcastReceiver {

    private onRerefreshDataListener listener;

    public RefreshDataReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralvozo.koudai.Action_RefreshData");
        LocalBroadcastManager.getInstance(MainApplication.context).registerReceiver(this, intentFilter);
    }

    public void setOnRerefreshDataListener(onRerefreshDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.ralvozo.koudai.Action_RefreshData")) {
            // A refresh broadcast that arrives before a listener is set is lost; nothing is queued
            // for later delivery.
            if (listener != null) {
                listener.onRefreshData();
            }
        }
    }

    //刷新数据回调
    public interface onRerefreshDataListener {
        void onRefreshData();
    }
}
