/*
 * Pairs an int max_count with a list of RedPacketSubDataRep entries through plain getters and
 * setters.
 */
package com.ralvozo.koudai.response.redpacketlist;

import java.util.List;

public class RedPacketDataRep {

    private int max_count;

    /**
     * Null until setData_list runs; the getter returns the stored reference itself, not a copy.
     */
    private List<RedPacketSubDataRep> data_list;

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public List<RedPacketSubDataRep> getData_list() {
        return data_list;
    }

    public void setData_list(List<RedPacketSubDataRep> data_list) {
        this.data_list = data_list;
    }
}
