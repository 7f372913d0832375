/*
 * A GoodsDetailItem subtype carrying one mutable text string, which is null until setText is
 * called.
 */
package com.ralvozo.koudai.models.goodsdetail;

/**
 * 商品详情某一页没有记录时显示的提示Item
 */
public class GoodsDetailItemNoData extends GoodsDetailItem {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
