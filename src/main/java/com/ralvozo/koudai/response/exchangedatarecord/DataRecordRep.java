/*
 * BaseResponse subclass with a single read-only DataRecordData payload, which is null until
 * assigned from outside.
 */
package com.ralvozo.koudai.response.exchangedatarecord;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（DataRecordData）
 */
public class DataRecordRep extends BaseResponse {

    private DataRecordData data;

    public DataRecordData getData() {
        return data;
    }
}
