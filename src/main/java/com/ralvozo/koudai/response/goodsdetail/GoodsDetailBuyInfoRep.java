package com.ralvozo.koudai.response.goodsdetail;

/**
 * 商品详情 data_list 的元素。界面不读它的任何字段（参与记录另由 join_record 接口取得）。
 */
public class GoodsDetailBuyInfoRep {
}
