/*
 * BaseResponse subclass exposing one OrderShowData payload through a getter, with no setter.
 */
package com.ralvozo.koudai.response.ordershow;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（OrderShowData）
 */
public class OrderShow extends BaseResponse {

    private OrderShowData data;

    public OrderShowData getData() {
        return data;
    }
}
