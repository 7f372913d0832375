/*
 * Sends a WeChat Pay request through the Tencent open SDK from a process-wide singleton. init must
 * run first: it builds the IWXAPI from the application context and registers the app id. Until
 * then api is null and pay only shows a toast. pay copies seven fields of WxPayParams into a
 * PayReq and hands it to sendReq. paySN holds whatever WxPaySN a caller last set, so other code
 * can read it back after the request.
 */
package com.ralvozo.koudai.helper.wechat;

import android.content.Context;

import com.ralvozo.koudai.MainApplication;
import com.ralvozo.koudai.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayHelper {

    public static final String TAG = WxPayHelper.class.getSimpleName();
    private static WxPayHelper instance = null;
    /**
     * Static, so each init call replaces it for every user of the helper.
     */
    private static IWXAPI api;// IWXAPI 是第三方app和微信通信的openapi接口

    /**
     * 私有默认构造函数
     */
    private WxPayHelper() {

    }

    /**
     * Null until setPaySN is called. Because the helper is a singleton, one value is shared
     * app-wide.
     */
    private WxPaySN paySN = null;

    /**
     * 单例
     *
     * @return
     */
    public static WxPayHelper getInstance() {
        if (instance == null) {
            synchronized (WxPayHelper.class) {
                if (instance == null) {
                    instance = new WxPayHelper();
                }
            }
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * 初始化
     *
     * @param appId
     */
    public void init(String appId) {
        // Uses the application context, so the API object is not tied to any caller's Activity.
        api = WXAPIFactory.createWXAPI(MainApplication.context, appId, true);
        // 将该app注册到微信
        api.registerApp(appId);
    }

    /**
     * 发起微信支付
     * @param context         上下文
     * @param payParamsBean 支付所需片段的实体类
     */
    public void pay(Context context,WxPayParams payParamsBean) {
        // Both checks return before a request is built. A null payParamsBean is reported ahead of
        // a missing init.
        if (payParamsBean == null) {
            ToastUtils.showShortToast(context,"支付失败，参数为空！");
            return;
        }
        if(api == null){
            ToastUtils.showShortToast(context,"支付失败，微信支付信息错误，请联系客服！");
            return;
        }
        PayReq request = new PayReq();
        request.appId = payParamsBean.getAppid();
        request.partnerId = payParamsBean.getPartnerid();
        request.prepayId = payParamsBean.getPrepayid();
        request.packageValue = payParamsBean.getPackagestr();
        request.nonceStr = payParamsBean.getNoncestr();
        request.timeStamp = payParamsBean.getTimestamp();
        request.sign = payParamsBean.getPaySign();

        // The return value of sendReq is ignored, so a request that cannot be sent shows no
        // message here.
        api.sendReq(request);
    }

    public WxPaySN getPaySN() {
        return paySN;
    }

    public void setPaySN(WxPaySN paySN) {
        this.paySN = paySN;
    }
}
