/*
 * Holds one ToLotteryDataRep record: goods_name, goods_no and pic_url, the two longs
 * countdown_time and millisecond, period_id, kaijang_num, kj_nickname and headimgurl, each behind
 * a plain getter and setter with no checks.
 */
package com.ralvozo.koudai.response.tolottery;

public class ToLotteryDataRep {

    private String goods_name;
    private int goods_no;
    /**
     * countdown_time and millisecond are long, so values beyond the int range fit; both default to
     * 0 when unset.
     */
    private long countdown_time;
    private String pic_url;
    /**
     * kaijang_num is a String, not a number; no parsing or validation happens here.
     */
    private String kaijang_num;
    /**
     * Unlike the other String fields, kj_nickname starts as an empty string, so getKj_nickname
     * returns non-null unless setKj_nickname is called with null.
     */
    private String kj_nickname="";
    private long millisecond;
    private int period_id;
    private String headimgurl;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(int goods_no) {
        this.goods_no = goods_no;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public long getCountdown_time() {
        return countdown_time;
    }

    public void setCountdown_time(long countdown_time) {
        this.countdown_time = countdown_time;
    }

    public int getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(int period_id) {
        this.period_id = period_id;
    }

    public String getKaijang_num() {
        return kaijang_num;
    }

    public void setKaijang_num(String kaijang_num) {
        this.kaijang_num = kaijang_num;
    }

    public String getKj_nickname() {
        return kj_nickname;
    }

    public void setKj_nickname(String kj_nickname) {
        this.kj_nickname = kj_nickname;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
