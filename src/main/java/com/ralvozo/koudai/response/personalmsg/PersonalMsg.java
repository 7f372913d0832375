/*
 * BaseResponse subclass with one read-only PersonalMsgData payload, which is null unless assigned
 * from outside.
 */
package com.ralvozo.koudai.response.personalmsg;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 接口返回：code、message 与 data（PersonalMsgData）
 */
public class PersonalMsg extends BaseResponse {

    private PersonalMsgData data;

    public PersonalMsgData getData() {
        return data;
    }
}
