/*
 * Past-draw row of the goods-detail list. It carries one GoodsLuckyRecordSubDataRep plus a
 * canCountDown flag, false until set, saying whether this row may start its countdown. The
 * inherited mItemType is left unset.
 */
package com.ralvozo.koudai.models.goodsdetail;

import com.ralvozo.koudai.response.goodsluckyrecord.GoodsLuckyRecordSubDataRep;

/**
 * @类名 GoodsDetailItemHistroyRcord
 * @描述 商品详情往期揭晓Item，商品信息显示见Model
 */
public class GoodsDetailItemHistroyRcord extends GoodsDetailItem {

    private GoodsLuckyRecordSubDataRep mLuckyData;

    public GoodsLuckyRecordSubDataRep getmLuckyData() {
        return mLuckyData;
    }

    public void setmLuckyData(GoodsLuckyRecordSubDataRep mLuckyData) {
        this.mLuckyData = mLuckyData;
    }

    public boolean isCanCountDown() {
        return canCountDown;
    }

    public void setCanCountDown(boolean canCountDown) {
        this.canCountDown = canCountDown;
    }

    /**
     * 此Item中是否可以开始倒计时
     */
    private boolean canCountDown = false;
}
