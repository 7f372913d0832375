/*
 * Base row type for the goods-detail list. mItemType picks one of six kinds: main info, a
 * latest-participation record, a past-draw record, an order-show record, an empty placeholder or
 * the menu for those lists. Subclasses carry the data, and the tag stays null until set.
 */
package com.ralvozo.koudai.models.goodsdetail;

/**
 * @类名 GoodsDetailItem
 * @描述 商品详情网格Item类型
 */
public class GoodsDetailItem {

    public enum GoodsDetailItemType {
        /**
         * 商品第一显示Item，显示商品的各种信息
         */
        ITEM_TYPE_DATA,
        /**
         * 最新参与Item
         */
        ITEM_TYPE_JOINRECORD,
        /**
         * 往期揭晓Item
         */
        ITEM_TYPE_HISTORYRECORD,
        /**
         * 全部晒单Item
         */
        ITEM_TYPE_SHOWTYPECORD,
        /**
         * 主要用于为空判断使用
         */
        ITEM_TYPE_NODATA,
        /**
         * 最新参与、往期揭晓、全部晒单 菜单栏
         */
        ITEM_TYPE_MENU,
    }

    public GoodsDetailItemType mItemType;

    public GoodsDetailItemType getmItemType() {
        return mItemType;
    }

    public void setmItemType(GoodsDetailItemType mItemType) {
        this.mItemType = mItemType;
    }
}
