/*
 * BaseResponse subclass exposing one DataCheckData payload; the getter returns null if it was
 * never assigned.
 */
package com.ralvozo.koudai.response.exchangedatacheck;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（DataCheckData）
 */
public class DataCheckRep extends BaseResponse {

    private DataCheckData data;

    public DataCheckData getData() {
        return data;
    }
}
