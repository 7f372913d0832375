// Stand-in for TalkingData AdTracking's Order (an analytics service that is not rebuilt here).
package com.tendcloud.appcpa;

public class Order {

    private Order() {
    }

    public static Order createOrder(String orderId, int total, String currencyType) {
        return new Order();
    }
}
