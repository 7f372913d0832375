/*
 * BaseResponse subclass with one OrderConfirmDataRep payload behind a getter; it is null until
 * assigned.
 */
package com.ralvozo.koudai.response.orderconfirm;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（OrderConfirmDataRep）
 */
public class OrderConfirmRep extends BaseResponse {

    private OrderConfirmDataRep data;

    public OrderConfirmDataRep getData() {
        return data;
    }
}
