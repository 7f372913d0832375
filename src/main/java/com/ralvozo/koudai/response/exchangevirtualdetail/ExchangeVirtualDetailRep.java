/*
 * BaseResponse subclass that adds one ExchangeVirtualDetailData payload with a getter only; it
 * returns null if never assigned.
 */
package com.ralvozo.koudai.response.exchangevirtualdetail;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（ExchangeVirtualDetailData）
 */
public class ExchangeVirtualDetailRep extends BaseResponse {

    private ExchangeVirtualDetailData data;

    public ExchangeVirtualDetailData getData() {
        return data;
    }
}
