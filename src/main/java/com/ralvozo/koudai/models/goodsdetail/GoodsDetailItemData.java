/*
 * Goods-detail row holding the main GoodsDetailDataRep response. It inherits the row tag but never
 * sets it, so callers must set mItemType themselves.
 */
package com.ralvozo.koudai.models.goodsdetail;

import com.ralvozo.koudai.response.goodsdetail.GoodsDetailDataRep;

/**
 * @类名 GoodsDetailItemData
 * @描述 商品详情第一个Item，商品信息显示见Model
 */
public class GoodsDetailItemData extends GoodsDetailItem {

    private GoodsDetailDataRep goodsDetailDataRep;

    public GoodsDetailDataRep getGoodsDetailDataRep() {
        return goodsDetailDataRep;
    }

    public void setGoodsDetailDataRep(GoodsDetailDataRep goodsDetailDataRep) {
        this.goodsDetailDataRep = goodsDetailDataRep;
    }
}
