/*
 * BaseResponse subclass exposing one GoodsDetailDataRep payload through a getter; it is null until
 * assigned.
 */
package com.ralvozo.koudai.response.goodsdetail;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（GoodsDetailDataRep）
 */
public class GoodsDetailRep extends BaseResponse {

    private GoodsDetailDataRep data;

    public GoodsDetailDataRep getData() {
        return data;
    }
}
