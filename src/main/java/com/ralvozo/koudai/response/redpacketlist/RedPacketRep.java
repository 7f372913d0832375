/*
 * BaseResponse subclass exposing one RedPacketDataRep payload through a getter, with no setter.
 */
package com.ralvozo.koudai.response.redpacketlist;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（RedPacketDataRep）
 */
public class RedPacketRep extends BaseResponse {

    private RedPacketDataRep data;

    public RedPacketDataRep getData() {
        return data;
    }
}
