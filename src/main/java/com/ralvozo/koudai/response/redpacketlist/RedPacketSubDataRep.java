/*
 * Read-only record of one coupon: its price and name plus start and end times. All four are kept
 * as strings, so comparing validity dates needs parsing elsewhere.
 */
package com.ralvozo.koudai.response.redpacketlist;

/**
 * 我的红包列表中的一个红包
 */
public class RedPacketSubDataRep {

    private String coupon_price;
    private String coupon_name;
    private String record_starttime;
    private String record_endtime;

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
