/*
 * BaseResponse subclass exposing a List of RedPacketPayDataRep; the list is null rather than empty
 * when never assigned.
 */
package com.ralvozo.koudai.response.redpacketpay;

import com.ralvozo.koudai.models.BaseResponse;

import java.util.List;

/**
 * 接口返回：code、message 与 data（List<RedPacketPayDataRep>）
 */
public class RedPacketPayRep extends BaseResponse {

    private List<RedPacketPayDataRep> data;

    public List<RedPacketPayDataRep> getData() {
        return data;
    }
}
