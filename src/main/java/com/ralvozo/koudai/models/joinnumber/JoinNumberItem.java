/*
 * Base entry for the join-number list; it carries only a private kind tag with four values, which
 * subclasses inherit, and the tag is null until set.
 */
package com.ralvozo.koudai.models.joinnumber;

/**
 * 参与号码界面的 item
 */

public class JoinNumberItem {
    /**
     * 参与号码界面每个条目的类型
     */
    public enum JoinNumberItemType {
        ITEM_TYPE_DATA,// 参与号码条目
        ITEM_TYPE_TOP, // 顶部条目
        ITEM_TYPE_CHECKMORE,// 查看更多条目
        ITEM_TYPE_PADDING //底部填充区域
    }

    private JoinNumberItemType mItemType;

    public JoinNumberItemType getmItemType() {
        return mItemType;
    }

    public void setmItemType(JoinNumberItemType mItemType) {
        this.mItemType = mItemType;
    }


}
