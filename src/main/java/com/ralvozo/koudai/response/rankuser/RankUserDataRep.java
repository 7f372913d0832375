/*
 * Holds a ranking result: two string values, tc_number and rking_num, and a list of
 * RankUserSubDataRep rows, each with a plain getter and setter.
 */
package com.ralvozo.koudai.response.rankuser;

import java.util.List;

public class RankUserDataRep {

    private String tc_number;

    /**
     * rking_num is kept as a String, so comparing it numerically needs parsing first; like
     * data_list it is null until set.
     */
    private String rking_num;

    private List<RankUserSubDataRep> data_list;

    public String getTc_number() {
        return tc_number;
    }

    public void setTc_number(String tc_number) {
        this.tc_number = tc_number;
    }

    public String getRking_num() {
        return rking_num;
    }

    public void setRking_num(String rking_num) {
        this.rking_num = rking_num;
    }

    public List<RankUserSubDataRep> getData_list() {
        return data_list;
    }

    public void setData_list(List<RankUserSubDataRep> data_list) {
        this.data_list = data_list;
    }
}
