/*
 * Starts an app payment through the switfpass PayPlugin library from a lazily created singleton.
 * pay wraps the token id from an earlier unified-order call and the app id into a RequestMsg with
 * the library's WX_APP_TYPE trade type. It then passes the message with the Activity to
 * PayPlugin.unifiedAppPay. The class keeps no state and returns nothing.
 */
package com.ralvozo.koudai.helper.wftpay;

import android.app.Activity;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

/**
 * @类名 WftPayHelper
 * @描述 威富通微信支付Helper
 */
public class WftPayHelper {

    private final String TAG = WftPayHelper.class.getSimpleName();
    private static WftPayHelper instance = null;

    /**
     * 私有默认构造函数
     */
    private WftPayHelper() {

    }

    /**
     * 单例
     *
     * @return
     */
    public static WftPayHelper getInstance() {
        if (instance == null) {
            synchronized (WftPayHelper.class) {
                if (instance == null) {
                    instance = new WftPayHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 统一 预下单
     *
     * @param activity 当前上下文
     * @param content  应用的appId
     * @param tokenId  调用统一下单接口返回的token id
     */
    public void pay(Activity activity, String content, String tokenId) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);
        // This MainApplication is the library's class named in the imports, not the app's own.
        msg.setTradeType(MainApplication.WX_APP_TYPE);
        // The parameter named content is what becomes the app id.
        msg.setAppId(content);
        PayPlugin.unifiedAppPay(activity, msg);
    }

}
