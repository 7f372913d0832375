/*
 * BaseResponse subclass adding a read-only OrderConfirmH5Data payload, which is null if never
 * assigned.
 */
package com.ralvozo.koudai.response.orderconfirmh5;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（OrderConfirmH5Data）
 */
public class OrderConfirmH5 extends BaseResponse {

    private OrderConfirmH5Data data;

    public OrderConfirmH5Data getData() {
        return data;
    }
}
