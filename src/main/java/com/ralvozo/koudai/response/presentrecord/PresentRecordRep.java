/*
 * BaseResponse subclass exposing a PresentRecordDataRep payload through a getter only; it is null
 * when never assigned.
 */
package com.ralvozo.koudai.response.presentrecord;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（PresentRecordDataRep）
 */
public class PresentRecordRep extends BaseResponse {

    private PresentRecordDataRep data;

    public PresentRecordDataRep getData() {
        return data;
    }
}
