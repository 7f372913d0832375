/*
 * Home entry that holds up to two goods records in separate slots; each slot stays null until its
 * setter is called, and the kind tag is left for the caller to set.
 */
package com.ralvozo.koudai.models.home;

import com.ralvozo.koudai.response.homeindex.HomeIndexDataGoods;

/**
 * 商品信息条目
 */

public class HomeItemGoods extends HomeItem {

    private HomeIndexDataGoods mGoods1;
    private HomeIndexDataGoods mGoods2;

    public HomeIndexDataGoods getmGoods1() {
        return mGoods1;
    }

    public void setmGoods1(HomeIndexDataGoods mGoods1) {
        this.mGoods1 = mGoods1;
    }

    public HomeIndexDataGoods getmGoods2() {
        return mGoods2;
    }

    public void setmGoods2(HomeIndexDataGoods mGoods2) {
        this.mGoods2 = mGoods2;
    }

}
