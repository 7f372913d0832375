package com.ralvozo.koudai.response.goodsjoinrecord;

import java.util.List;

/**
 * the type Goods join record data rep
 */
public class GoodsJoinRecordDataRep {
    /**
     * max_count starts at 0 and data_list at null until set; a caller iterating data_list checks
     * for null first.
     */
    private int max_count;
    private List<GoodsJoinRecordSubDataRep> data_list;

    /**
     * Gets max count.
     *
     * @return the max count
     */
    public int getMax_count() {
        return max_count;
    }

    /**
     * Sets max count.
     *
     * @param max_count the max count
     */
    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    /**
     * Gets data list.
     *
     * @return the data list
     */
    public List<GoodsJoinRecordSubDataRep> getData_list() {
        return data_list;
    }

    /**
     * Sets data list.
     *
     * @param data_list the data list
     */
    public void setData_list(List<GoodsJoinRecordSubDataRep> data_list) {
        this.data_list = data_list;
    }
}
