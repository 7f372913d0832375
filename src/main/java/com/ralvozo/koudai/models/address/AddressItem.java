/*
 * Base row type for a shipping-address list. mItemType tags each row as either an address row or
 * the add-new-address button. The tag is null until set.
 */
package com.ralvozo.koudai.models.address;

/**
 * @类名 AddressItem
 * @描述 收货地址Item类型Model
 */
public class AddressItem {

    public enum AddressItemType {
        /**
         * 收货地址Item，布局相同，根据数据填充
         */
        ITEM_TYPE_DATA,
        /**
         * 添加新地址按钮Item
         */
        ITEM_TYPE_EXCHANGEBTN,
    }

    public AddressItemType mItemType;

    public AddressItemType getmItemType() {
        return mItemType;
    }

    public void setmItemType(AddressItemType mItemType) {
        this.mItemType = mItemType;
    }
}
