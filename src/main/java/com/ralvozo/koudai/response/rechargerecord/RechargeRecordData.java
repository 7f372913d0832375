/*
 * Pairs an int max_count with a list of RechargeRecordSubData entries through plain getters and
 * setters.
 */
package com.ralvozo.koudai.response.rechargerecord;

import java.util.List;

public class RechargeRecordData {

    private int max_count;
    /**
     * Null until setData_list runs; the getter and setter share one list reference rather than
     * copying it.
     */
    private List<RechargeRecordSubData> data_list;

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public List<RechargeRecordSubData> getData_list() {
        return data_list;
    }

    public void setData_list(List<RechargeRecordSubData> data_list) {
        this.data_list = data_list;
    }
}
