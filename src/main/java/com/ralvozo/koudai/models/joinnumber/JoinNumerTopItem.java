/*
 * Top entry of the join-number list: a plain holder of goods details and counts, plus the
 * inherited kind tag, which this class never sets itself.
 */
package com.ralvozo.koudai.models.joinnumber;

/**
 * 顶部item
 */

public class JoinNumerTopItem extends JoinNumberItem {
    /**
     * The goods number and creation time are kept as text, so leading zeros in the number are kept
     * and the date-time string is never parsed here.
     */
    private String goods_no;//12345689,
    private String create_time;//2017-12-10 14:56:32,
    private String goods_name;//台式机Pro,
    /**
     * Both counts are plain ints and read 0 until set, so an unset count looks the same as a
     * received 0.
     */
    private int sell_number;//5000,
    private int partake_times;//1,
    /**
     * Reads false until set; because it is a boolean, its getter is isFrom_detail rather than a
     * get accessor.
     */
    private boolean from_detail;//false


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

    public boolean isFrom_detail() {
        return from_detail;
    }

    public void setFrom_detail(boolean from_detail) {
        this.from_detail = from_detail;
    }
}
