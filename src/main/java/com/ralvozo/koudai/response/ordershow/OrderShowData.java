/*
 * Pairs an int max_count with a list of OrderShowSubData entries; the count is stored apart from
 * the list and never checked against its size.
 */
package com.ralvozo.koudai.response.ordershow;

import java.util.List;

/**
 * 晒单分享
 */
public class OrderShowData {
    private int max_count;
    private List<OrderShowSubData> data_list;

    public List<OrderShowSubData> getData_list() {
        return data_list;
    }

    public void setData_list(List<OrderShowSubData> data_list) {
        this.data_list = data_list;
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }
}
