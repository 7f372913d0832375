/*
 * BaseResponse subclass exposing a read-only LastestAnnounceDataRep payload, which is null if it
 * was never assigned.
 */
package com.ralvozo.koudai.response.lastestannounce;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（LastestAnnounceDataRep）
 */
public class LastestAnnounceRep extends BaseResponse {

    private LastestAnnounceDataRep data;

    public LastestAnnounceDataRep getData() {
        return data;
    }
}
