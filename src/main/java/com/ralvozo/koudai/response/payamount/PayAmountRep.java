/*
 * BaseResponse subclass with a single read-only PayAmountDataRep payload, which is null when never
 * assigned.
 */
package com.ralvozo.koudai.response.payamount;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（PayAmountDataRep）
 */
public class PayAmountRep extends BaseResponse {

    private PayAmountDataRep data;

    public PayAmountDataRep getData() {
        return data;
    }
}
