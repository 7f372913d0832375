/*
 * BaseResponse subclass with one read-only FluxDataRecordData payload, which is null unless
 * assigned from outside.
 */
package com.ralvozo.koudai.response.fluxdatarecord;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（FluxDataRecordData）
 */
public class FluxDataRecordRep extends BaseResponse {

    private FluxDataRecordData data;

    public FluxDataRecordData getData() {
        return data;
    }
}
