/*
 * Describes one payment method: a key for its promotion info, a pay_show flag for whether to
 * display it, and its detail text. pay_show is an int, so the reader decides which values mean
 * shown. Fields start null or 0.
 */
package com.ralvozo.koudai.models;

/**
 * @类名 PayData
 * @描述 支付方式Model
 */
public class PayData {

    /**
     * 支付方式 对应的活动信息Key
     */
    private String pay_key;

    public String getPay_key() {
        return pay_key;
    }

    public void setPay_key(String pay_key) {
        this.pay_key = pay_key;
    }

    public int getPay_show() {
        return pay_show;
    }

    public void setPay_show(int pay_show) {
        this.pay_show = pay_show;
    }

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    /**
     * 是否显示该充值方式
     */
    private int pay_show;

    /**
     * 支付方式对应的详细信息
     */
    private String pay_info;
}
