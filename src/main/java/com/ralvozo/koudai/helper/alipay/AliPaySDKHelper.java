/*
 * The single instance holds no state, so getInstance only saves allocation. The caller builds the
 * order string with buildOrderParam, makes a main-looper Handler with createCallbackHandler, and
 * passes both to pay. pay runs the SDK on a new thread and posts the numeric resultStatus back as
 * a message, which the handler hands to the callback on the main thread.
 */
package com.ralvozo.koudai.helper.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * @Description 支付宝支付帮助类：拼订单串，在子线程调起支付宝，结果状态(9000成功，6001取消，其他失败)经Handler回到主线程
 */
public class AliPaySDKHelper {

    /**
     * The message what value that marks a pay result. The handler ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static AliPaySDKHelper instance = null;

    private AliPaySDKHelper() {
    }

    public static AliPaySDKHelper getInstance() {
        // Checked again inside the lock, so two threads racing here build only one instance.
        if (instance == null) {
            synchronized (AliPaySDKHelper.class) {
                if (instance == null) instance = new AliPaySDKHelper();
            }
        }
        return instance;
    }

    /**
     * 主线程上接收支付结果的Handler
     */
    public Handler createCallbackHandler(final AlipayCallBack callBack) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // With a null callback the result is dropped.
                if (msg.what == SDK_PAY_FLAG && callBack != null) {
                    callBack.onPayResult(msg.arg1);
                }
            }
        };
    }

    /**
     * 订单串：key="value"用&连接，签名URL编码后与签名类型放在最后；签名之前的部分就是服务端签名的内容
     */
    public String buildOrderParam(AliPayParams p) {
        StringBuilder order = new StringBuilder();
        append(order, "partner", p.partner);
        append(order, "seller_id", p.seller_id);
        append(order, "out_trade_no", p.out_trade_no);
        append(order, "subject", p.subject);
        append(order, "body", p.body);
        append(order, "total_fee", p.total_fee);
        append(order, "notify_url", p.notify_url);
        append(order, "service", p.service);
        append(order, "payment_type", p.payment_type);
        append(order, "_input_charset", p._input_charset);
        append(order, "it_b_pay", p.it_b_pay);
        append(order, "return_url", p.return_url);
        try {
            // A null sign is skipped like any other null field. UTF-8 is a charset every Java
            // runtime must support, so the catch only rethrows.
            append(order, "sign", p.sign == null ? null : URLEncoder.encode(p.sign, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        append(order, "sign_type", p.sign_type);
        return order.toString();
    }

    private static void append(StringBuilder order, String key, String value) {
        // Null values are left out, but an empty string is kept, as key="".
        if (value == null) return;
        // The & goes only between pairs. Example: partner "p1" and subject "s" give
        // partner="p1"&subject="s".
        if (order.length() > 0) order.append('&');
        order.append(key).append("=\"").append(value).append('"');
    }

    /**
     * 子线程调起支付宝，结果状态发给handler
     */
    public void pay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until payment ends, which is why it runs on a new thread rather
                // than on the caller's.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                int resultStatus;
                try {
                    // Integer.parseInt throws NumberFormatException for a missing (null) or
                    // non-numeric status, so such a status becomes -1.
                    resultStatus = Integer.parseInt(result.get("resultStatus"));
                } catch (NumberFormatException e) {
                    resultStatus = -1;
                }
                // arg1 carries the status and arg2 is unused.
                handler.obtainMessage(SDK_PAY_FLAG, resultStatus, 0).sendToTarget();
            }
        }).start();
    }

    public interface AlipayCallBack {
        void onPayResult(int resultStatus);
    }
}
