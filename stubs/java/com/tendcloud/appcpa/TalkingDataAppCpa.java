// Stand-in for TalkingData AdTracking's TalkingDataAppCpa (an analytics service that is not rebuilt here): records nothing.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channel) {
    }

    public static void onLogin(String accountId) {
    }

    public static void onPlaceOrder(String accountId, Order order) {
    }

    public static void onOrderPaySucc(String accountId, String orderId, int amount, String currencyType, String payType) {
    }
}
