/*
 * Order-show row of the goods-detail list, carrying one OrderShowSubData. The inherited mItemType
 * is not set here.
 */
package com.ralvozo.koudai.models.goodsdetail;

import com.ralvozo.koudai.response.ordershow.OrderShowSubData;

/**
 * @类名 GoodsDetailItemShowRecord
 * @描述 商品详情全部晒单
 */
public class GoodsDetailItemShowRecord extends GoodsDetailItem {

    private OrderShowSubData mShowData;

    public OrderShowSubData getmShowData() {
        return mShowData;
    }

    public void setmShowData(OrderShowSubData mShowData) {
        this.mShowData = mShowData;
    }
}
