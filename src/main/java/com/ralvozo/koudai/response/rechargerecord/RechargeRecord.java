/*
 * BaseResponse subclass adding a read-only RechargeRecordData payload, which is null if never
 * assigned.
 */
package com.ralvozo.koudai.response.rechargerecord;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（RechargeRecordData）
 */
public class RechargeRecord extends BaseResponse {

    private RechargeRecordData data;

    public RechargeRecordData getData() {
        return data;
    }
}
