/*
 * BaseResponse subclass with a single read-only JoinDetailDataRep payload, which is null when
 * never assigned.
 */
package com.ralvozo.koudai.response.joindetail;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（JoinDetailDataRep）
 */
public class JoinDetailRep extends BaseResponse {

    private JoinDetailDataRep data;

    public JoinDetailDataRep getData() {
        return data;
    }
}
