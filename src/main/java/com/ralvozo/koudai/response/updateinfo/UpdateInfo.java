/*
 * BaseResponse subclass exposing one UpdateInfoData payload through a getter, with no setter.
 */
package com.ralvozo.koudai.response.updateinfo;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（UpdateInfoData）
 */
public class UpdateInfo extends BaseResponse {

    private UpdateInfoData data;

    public UpdateInfoData getData() {
        return data;
    }
}
