/*
 * A GoodsDetailItem subtype storing one int page index, which is 0 until setPage is called.
 */
package com.ralvozo.koudai.models.goodsdetail;

/**
 * 商品详情的菜单栏Item：最新参与、往期揭晓、全部晒单，page 为选中的一页
 */
public class GoodsDetailItemMenu extends GoodsDetailItem {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
