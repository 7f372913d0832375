/*
 * Base row for the user ranking list, tagged as either the top block or a data row; the tag is
 * null until set.
 */
package com.ralvozo.koudai.models.rankuser;

public class RankUserItem {

    public enum  RankUserItemType{
        ITEM_TYPE_TOP, //顶部标题
        ITEM_TYPE_DATA //用户排行数据
    }

    private RankUserItemType itemType;

    public RankUserItemType getItemType() {
        return itemType;
    }

    public void setItemType(RankUserItemType itemType) {
        this.itemType = itemType;
    }
}
