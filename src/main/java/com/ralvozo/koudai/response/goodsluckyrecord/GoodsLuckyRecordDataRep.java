/*
 * Holds one page of lucky-draw records as a max_count value and a list of
 * GoodsLuckyRecordSubDataRep entries. Both are set and read through plain accessors, with no link
 * between the count and the list size.
 */
package com.ralvozo.koudai.response.goodsluckyrecord;

import java.util.List;

public class GoodsLuckyRecordDataRep {
    private int max_count;
    private List<GoodsLuckyRecordSubDataRep> data_list;

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public List<GoodsLuckyRecordSubDataRep> getData_list() {
        return data_list;
    }

    public void setData_list(List<GoodsLuckyRecordSubDataRep> data_list) {
        this.data_list = data_list;
    }
}
