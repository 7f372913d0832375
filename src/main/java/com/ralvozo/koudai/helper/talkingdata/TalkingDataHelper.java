/*
 * Wraps the TalkingData ad-tracking and analytics SDKs behind one lazily created instance. init
 * registers both SDKs with their app IDs and the build flavor. The other methods forward logins,
 * orders, payments, custom events and page visits. Every SDK call is wrapped so that an exception
 * is printed and reported to Bugly instead of reaching the caller.
 */
package com.ralvozo.koudai.helper.talkingdata;

import android.content.Context;

import com.ralvozo.koudai.MainApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;

/**
 * @Description talkingdata 统计帮助类
 */
public class TalkingDataHelper {

    private static TalkingDataHelper instance = null;
    private final String tag = TalkingDataHelper.class.getSimpleName();

    private TalkingDataHelper() {
    }


    public static TalkingDataHelper getInstance() {
        if (instance == null) {
            synchronized (TalkingDataHelper.class) {
                if (instance == null) instance = new TalkingDataHelper();
            }
        }
        return instance;
    }


    /*
    * 应用初始化
    * */

    public void init(Context context) {
        //初始化
        //推广平台
        try {
            // The same MainApplication.FLAVOR value is passed to both SDK inits.
            TalkingDataAppCpa.init(context, "YOUR_TALKINGDATA_ADTRACKING_APP_ID", MainApplication.FLAVOR);
            // Logging is switched off before TCAgent.init runs.
            TCAgent.LOG_ON = false;
            //数据分析
            TCAgent.init(context, "YOUR_TALKINGDATA_ANALYTICS_APP_ID", MainApplication.FLAVOR);
            // TalkingData does not report uncaught exceptions; the errors caught in this class go
            // to Bugly instead.
            TCAgent.setReportUncaughtExceptions(false);
            TCAgent.setAntiCheatingEnabled(context, true);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /*
    * 登录行为的用户识别
    * */
    public void onLogin(String userId) {
        try {
            TalkingDataAppCpa.onLogin(userId);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

   /*
    * 下单行为
    * */

    public void placeOrder(String orderId, String useId, String price) {
        try {
            // The decimal CNY price string becomes whole hundredths, so "12.34" becomes 1234. A
            // null or non-numeric price throws, is caught, and no order is sent.
            TalkingDataAppCpa.onPlaceOrder(orderId, Order.createOrder(useId, (int) Math.round(Double.parseDouble(price) * 100), "CNY"));
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /*
    * 支付行为
    * */
    public void orderPaySuccess(String orderId, String useId, String price, String payType) {
        try {
            // Uses the same price-to-hundredths conversion as placeOrder, so "12.34" becomes 1234.
            TalkingDataAppCpa.onOrderPaySucc(orderId, useId, (int) Math.round(Double.parseDouble(price) * 100), "CNY", payType);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }


    //统计事件
    //例如：按钮点击等
    public void trackEvent(Context context, String event, String label) {
        try {
            TCAgent.onEvent(context, event, label);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }
    /**
     * Alias that forwards its arguments unchanged to trackEvent.
     */
    public void onEvent(Context context, String event, String label) {
        trackEvent(context, event, label);
    }

    //统计页面
    public void pageStart(Context context, String pageName) {
        // Calls with the same pageName to pageStart and then pageEnd bracket one page visit.
        try {
            TCAgent.onPageStart(context, pageName);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    //统计页面
    public void pageEnd(Context context, String pageName) {
        try {
            TCAgent.onPageEnd(context, pageName);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

}
