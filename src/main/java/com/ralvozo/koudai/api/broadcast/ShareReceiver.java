/*
 * Delivers the outcome of a share action, carried as app-local broadcast extras, to one listener.
 * The constructor registers the receiver with LocalBroadcastManager, the setter attaches the
 * listener, and unregister detaches it from the same manager. onReceive forwards the integer
 * result code and the share type.
 */
package com.ralvozo.koudai.api.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralvozo.koudai.MainApplication;

/**
 * 功能：分享结果的处理
 */
public class ShareReceiver extends BroadcastReceiver {
    private OnShareReceiveListener listener;

    public ShareReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralvozo.koudai.Action_Share");
        LocalBroadcastManager.getInstance(MainApplication.context).registerReceiver(this, intentFilter);
    }

    public void setOnShareReceiverListener(OnShareReceiveListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(MainApplication.context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.ralvozo.koudai.Action_Share")) {
            // Forwards only when both extras exist and the code is not the -999 fallback. For
            // example, extra_code 0 with extra_type 2 yields onShareReceived(0, 2), while an
            // intent without extra_type is ignored.
            if (intent.hasExtra("extra_code") && intent.hasExtra("extra_type") && intent.getIntExtra("extra_code", -999) != -999) {
                if (listener != null) {
                    listener.onShareReceived(intent.getIntExtra("extra_code", -999), intent.getIntExtra("extra_type", -1));
                }
            }
        }
    }

    //分享结果回调
    public interface OnShareReceiveListener {
        void onShareReceived(int code, int shareType);
    }

}
