/*
 * Base entry for the home list: it holds only a kind tag with five possible values, which
 * subclasses inherit while adding their own payload.
 */
package com.ralvozo.koudai.models.home;

public class HomeItem {

    /**
     * 首页每个条目的的类型
     */
    public enum HomeItemType {
        ITEM_TYPE_HEADER_BANNER,// 头部 banner
        ITEM_TYPE_AUTO_TOOLS,//自动滚动工具类
        ITEM_TYPE_MORE_BAR,//更多标题
        ITEM_TYPE_CHOOSE_BAR,//推荐商品标题
        ITEM_TYPE_GOODS //商品
    }

    /**
     * Public and null until set, so other code can read or write it without going through the
     * accessors.
     */
    public HomeItemType mItemType;

    public HomeItemType getmItemType() {
        return mItemType;
    }

    public void setmItemType(HomeItemType mItemType) {
        this.mItemType = mItemType;
    }
}
