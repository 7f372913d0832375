/*
 * BaseResponse subclass with a single read-only GoodsJoinRecordDataRep payload, which is null if
 * it was never assigned.
 */
package com.ralvozo.koudai.response.goodsjoinrecord;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（GoodsJoinRecordDataRep）
 */
public class GoodsJoinRecordRep extends BaseResponse {

    private GoodsJoinRecordDataRep data;

    public GoodsJoinRecordDataRep getData() {
        return data;
    }
}
