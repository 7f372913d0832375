/*
 * Tags a row shown when redeeming a red packet. itemType picks one of four card kinds, a clickable
 * customer-service row or a message row. Only the tag is held here, and it is null until
 * setItemType is called.
 */
package com.ralvozo.koudai.models.exchangekami;

/**
 * @类名 ExchangeKamiItem
 * @描述 兑换红包领取卡密、提示信息的Model
 */
public class ExchangeKamiItem {

    public enum ExchangeKamiItemType {
        /**
         * 充话费
         */
        ITEM_TYPE_PHONECARD,
        /**
         * 充Q币
         */
        ITEM_TYPE_QQCARD,
        /**
         * 京东购物卡
         */
        ITEM_TYPE_JDCARD,
        /**
         * 支付宝红包
         */
        ITEM_TYPE_AILYCARD,
        /**
         * 客服Item，可点击
         */
        ITEM_TYPE_SERVICE,
        /**
         * 提示信息Item
         */
        ITEM_TYPE_MSG,
    }

    private ExchangeKamiItemType itemType;

    public ExchangeKamiItemType getItemType() {
        return itemType;
    }

    public void setItemType(ExchangeKamiItemType itemType) {
        this.itemType = itemType;
    }
}
