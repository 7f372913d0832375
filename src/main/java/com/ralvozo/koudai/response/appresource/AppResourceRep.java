/*
 * BaseResponse subclass adding one read-only AppResourceDataRep payload, which is null unless
 * assigned from outside.
 */
package com.ralvozo.koudai.response.appresource;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（AppResourceDataRep）
 */
public class AppResourceRep extends BaseResponse {

    private AppResourceDataRep data;

    public AppResourceDataRep getData() {
        return data;
    }
}
