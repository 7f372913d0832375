package com.ralvozo.koudai.models.address;

/**
 * @类名 AddressItemBtn
 * @描述 收货地址Item添加新地址按钮Model
 */
public class AddressItemBtn extends AddressItem {
}
