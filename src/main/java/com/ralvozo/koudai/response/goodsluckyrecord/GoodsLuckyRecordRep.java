/*
 * BaseResponse subclass adding one GoodsLuckyRecordDataRep payload with no setter, so it is null
 * unless assigned from outside.
 */
package com.ralvozo.koudai.response.goodsluckyrecord;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（GoodsLuckyRecordDataRep）
 */
public class GoodsLuckyRecordRep extends BaseResponse {

    private GoodsLuckyRecordDataRep data;

    public GoodsLuckyRecordDataRep getData() {
        return data;
    }
}
