/*
 * Read-only record of one coupon offered at payment time. It has the same price, name and start
 * and end strings as RedPacketSubDataRep, plus an int record id that reads 0 if never assigned.
 */
package com.ralvozo.koudai.response.redpacketpay;

/**
 * 本次支付可用的一个红包，record_id 为选中后提交的红包记录
 */
public class RedPacketPayDataRep {

    private int record_id;
    private String coupon_price;
    private String coupon_name;
    private String record_starttime;
    private String record_endtime;

    public int getRecord_id() {
        return record_id;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getRecord_starttime() {
        return record_starttime;
    }

    public String getRecord_endtime() {
        return record_endtime;
    }
}
