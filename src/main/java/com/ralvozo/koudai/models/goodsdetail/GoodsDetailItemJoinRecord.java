/*
 * Latest-participation row of the goods-detail list, carrying one GoodsJoinRecordSubDataRep. The
 * inherited mItemType is left for the caller to set.
 */
package com.ralvozo.koudai.models.goodsdetail;

import com.ralvozo.koudai.response.goodsjoinrecord.GoodsJoinRecordSubDataRep;

/**
 * @类名 GoodsDetailItemJoinRecord
 * @描述 商品详情最新参与Item，商品信息显示见Model
 */
public class GoodsDetailItemJoinRecord extends GoodsDetailItem {

    private GoodsJoinRecordSubDataRep mBuyData;

    public GoodsJoinRecordSubDataRep getmBuyData() {
        return mBuyData;
    }

    public void setmBuyData(GoodsJoinRecordSubDataRep mBuyData) {
        this.mBuyData = mBuyData;
    }
}
