/*
 * Wraps the address list reply; data is a List that is null, not empty, if never assigned, so
 * check it before iterating.
 */
package com.ralvozo.koudai.response.addresslist;

import com.ralvozo.koudai.models.BaseResponse;

import java.util.List;

/**
 * 接口返回：code、message 与 data（List<AddressListData>）
 */
public class AddressListRep extends BaseResponse {

    private List<AddressListData> data;

    public List<AddressListData> getData() {
        return data;
    }
}
