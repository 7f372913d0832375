/*
 * BaseResponse subclass exposing a List of RankGoodsDataRep; the list is null, not empty, when it
 * was never assigned.
 */
package com.ralvozo.koudai.response.rankgoods;

import com.ralvozo.koudai.models.BaseResponse;

import java.util.List;

/**
 * 接口返回：code、message 与 data（List<RankGoodsDataRep>）
 */
public class RankGoodsRep extends BaseResponse {

    private List<RankGoodsDataRep> data;

    public List<RankGoodsDataRep> getData() {
        return data;
    }
}
