/*
 * BaseResponse subclass exposing one CateDetailData payload through a getter, with no setter.
 */
package com.ralvozo.koudai.response.category;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（CateDetailData）
 */
public class CateDetail extends BaseResponse {

    private CateDetailData data;

    public CateDetailData getData() {
        return data;
    }
}
