/*
 * Read-only card data: it has only getters, with no setter or constructor, so unset counts read 0
 * and unset strings read null.
 */
package com.ralvozo.koudai.models;

/**
 * 商品网格卡片：总人次、剩余人次、图片与标题
 */
public class GoodsGridItem {

    private int goods_all_count;
    private int goods_surplus_count;
    private String goods_img;
    private String goods_title;

    public int getGoods_all_count() {
        return goods_all_count;
    }

    public int getGoods_surplus_count() {
        return goods_surplus_count;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_title() {
        return goods_title;
    }
}
