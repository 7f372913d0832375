/*
 * Starts a UnionPay payment through UPPayAssistEx and turns the result Intent into a numeric code
 * and message for a callback the caller supplies. A caller gets the shared instance, calls pay
 * from an Activity, and later passes the Intent delivered back to that Activity into handleResult.
 * When startPay returns one of two codes, pay shows a two-button dialog that can launch the
 * plug-in installer. The class keeps no per-payment state, so pay and handleResult share nothing
 * but the singleton.
 */
package com.ralvozo.koudai.helper.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvozo.koudai.views.UIAlertView;
import com.unionpay.UPPayAssistEx;

/**
 * @类名 UnionPayHelper
 * @描述 银联支付Helper
 */
public class UnionPayHelper {

    private final String TAG = UnionPayHelper.class.getSimpleName();
    private static UnionPayHelper instance = null;

    /**
     * 私有默认构造函数
     */
    private UnionPayHelper() {

    }

    /**
     * 单例
     *
     * @return
     */
    public static UnionPayHelper getInstance() {
        // The outer test skips the lock once the instance exists. The inner test stops a thread
        // that was waiting on the lock from building a second instance.
        if (instance == null) {
            synchronized (UnionPayHelper.class) {
                if (instance == null) {
                    instance = new UnionPayHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 打开支付控件，调起银联支付
     *
     * @param activity 当前上下文
     * @param tn       订单号，**必须**
     * @param evn      服务器环境，**必须**
     */
    public void pay(Activity activity, String tn, String evn) {
        /**
         * spId            不需要
         * sysProvide 不需要
         * activity   当前上下文
         * tn         订单号，必须
         * evn        服务器环境，必须
         */
        int ret = UPPayAssistEx.startPay(activity, null, null, tn, evn);
        // Only return values 2 and -1 open the prompt. Any other value returns with no dialog and
        // no callback, so the payment outcome reaches the caller only later through handleResult.
        if (ret == 2 || ret == -1) { // 未安装则安装控件
            final UIAlertView alertView = new UIAlertView(activity, 2);
            alertView.setContent("完成购买需要安装银联支付控件，是否安装？");
            alertView.setRightButton("取 消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertView.dismiss();
                }
            });
            // The left button confirms and the right button cancels. The dialog is dismissed
            // before the installer is launched.
            alertView.setLeftButton("确 定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertView.dismiss();
                    // 安装
                    UPPayAssistEx.installUPPayPlugin(activity);
                }
            });
            alertView.show();
        }
    }

    /**
     * 支付结果回调
     *
     * @param data         返回Intent
     * @param payCallBack 支付结果回调接口
     */
    public void handleResult(Intent data, UnionPayCallBack payCallBack) {

        // Case-insensitive mapping: "success" gives 0, "fail" gives 1 and "cancel" gives -1. For
        // example, "SUCCESS" yields onPayResult(0, "支付成功"). Any other string calls nothing.
        String str = null;
        if (data != null) {
            Bundle bundle = data.getExtras();
            str = bundle.getString("pay_result");

            if (str.equalsIgnoreCase("success")) {
                if (payCallBack != null)
                    payCallBack.onPayResult(0, "支付成功");

            } else if (str.equalsIgnoreCase("fail")) {
                if (payCallBack != null)
                    payCallBack.onPayResult(1, "支付失败，如有疑问请联系客服");

            } else if (str.equalsIgnoreCase("cancel")) {
                if (payCallBack != null)
                    payCallBack.onPayResult(-1, "取消支付");
            }

        } else {
            // A null Intent reports code 1, the same code as an explicit "fail", but with a
            // different message.
            payCallBack.onPayResult(1, "支付异常，请联系客服");
        }
    }

    /**
     * Receives the codes 0, 1 or -1 that handleResult produces.
     */
    public interface UnionPayCallBack {
        /**
         * 支付结果回调
         *
         * @param errCode 返回码
         * @param message 返回信息
         */
        void onPayResult(int errCode, String message);
    }
}
