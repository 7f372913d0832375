/*
 * BaseResponse subclass adding a read-only ExchangeVirtualCheckData payload, which is null when it
 * was never assigned.
 */
package com.ralvozo.koudai.response.exchangevirtual;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（ExchangeVirtualCheckData）
 */
public class ExchangeVirtualCheck extends BaseResponse {

    private ExchangeVirtualCheckData data;

    public ExchangeVirtualCheckData getData() {
        return data;
    }
}
