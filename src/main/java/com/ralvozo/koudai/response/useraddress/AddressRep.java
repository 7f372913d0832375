package com.ralvozo.koudai.response.useraddress;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 保存收货地址（shipping_addr）接口返回，只读 code 与 message
 */
public class AddressRep extends BaseResponse {
}
