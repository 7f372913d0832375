/*
 * BaseResponse subclass with one RankUserDataRep payload behind a getter; it is null until
 * assigned.
 */
package com.ralvozo.koudai.response.rankuser;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（RankUserDataRep）
 */
public class RankUserRep extends BaseResponse {

    private RankUserDataRep data;

    public RankUserDataRep getData() {
        return data;
    }
}
