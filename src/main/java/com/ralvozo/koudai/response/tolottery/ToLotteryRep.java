/*
 * BaseResponse subclass with a read-only List of ToLotteryDataRep, which is null, not empty, if
 * never assigned.
 */
package com.ralvozo.koudai.response.tolottery;

import com.ralvozo.koudai.models.BaseResponse;

import java.util.List;

/**
 * 接口返回：code、message 与 data（List<ToLotteryDataRep>）
 */
public class ToLotteryRep extends BaseResponse {

    private List<ToLotteryDataRep> data;

    public List<ToLotteryDataRep> getData() {
        return data;
    }
}
