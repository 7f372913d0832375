/*
 * Holds one join-detail record as a mutable bean whose getter/setter pairs store and return fields
 * with no checks or logic. The ints sell_number and partake_times start at 0, from_detail starts
 * false, and the strings and the buy_no list stay null until their setters are called.
 */
package com.ralvozo.koudai.response.joindetail;

import java.util.List;

public class JoinDetailDataRep {
    private String goods_no;
    private String create_time;
    private String goods_name;
    private int sell_number;
    private int partake_times;
    /**
     * The setter keeps the caller's list reference and the getter returns that same list, so
     * changes made through either side show up in this object.
     */
    private List<String> buy_no;
    private boolean from_detail;

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getSell_number() {
        return sell_number;
    }

    public void setSell_number(int sell_number) {
        this.sell_number = sell_number;
    }

    public int getPartake_times() {
        return partake_times;
    }

    public void setPartake_times(int partake_times) {
        this.partake_times = partake_times;
    }

    public List<String> getBuy_no() {
        return buy_no;
    }

    public void setBuy_no(List<String> buy_no) {
        this.buy_no = buy_no;
    }

    public boolean isFrom_detail() {
        return from_detail;
    }

    public void setFrom_detail(boolean from_detail) {
        this.from_detail = from_detail;
    }
}
