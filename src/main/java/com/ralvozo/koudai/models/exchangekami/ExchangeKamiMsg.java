/*
 * Carries the goods image, goods number and goods name for one ExchangeKamiItem entry, each as a
 * mutable string with a getter and setter.
 */
package com.ralvozo.koudai.models.exchangekami;

/**
 * 卡密页顶部的商品信息Item
 */
public class ExchangeKamiMsg extends ExchangeKamiItem {

    /**
     * All three strings start as null and stay null until their setters run.
     */
    private String goods_img;
    private String goods_no;
    private String goods_name;

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
