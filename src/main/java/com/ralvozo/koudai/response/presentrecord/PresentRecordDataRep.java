/*
 * Pairs an int max_count with a list of PresentRecordSubDataRep entries, both exposed through
 * plain getters and setters.
 */
package com.ralvozo.koudai.response.presentrecord;

import java.util.List;

public class PresentRecordDataRep {

    private int max_count;

    /**
     * Stays null until setData_list runs; the getter and setter pass the same list reference
     * without copying it.
     */
    private List<PresentRecordSubDataRep> data_list;

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public List<PresentRecordSubDataRep> getData_list() {
        return data_list;
    }

    public void setData_list(List<PresentRecordSubDataRep> data_list) {
        this.data_list = data_list;
    }
}
