// Stand-in for the SwiftPass (威富通) pay plugin's PayPlugin (a billing service that is not rebuilt here).
// The real plugin turns the token into a WeChat pay request; its answer would come from the WeChat app to the app's
// wxapi.WXPayEntryActivity. Neither SwiftPass's server nor WeChat is here, so nothing is paid: the user is told so.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.widget.Toast;

import com.switfpass.pay.bean.RequestMsg;

public class PayPlugin {

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        Toast.makeText(activity, "未能调起微信支付", Toast.LENGTH_SHORT).show();
    }
}
