/*
 * Describes one lucky-draw entry: the drawn user's nickname and head image link, the draw number
 * and time as text, a purchase count, the period id, a link, countdown values and a participation
 * flag. Accessors only get or set fields. The boolean is read through is_parttake() and written
 * through setIs_parttake.
 */
package com.ralvozo.koudai.response.goodsluckyrecord;

public class GoodsLuckyRecordSubDataRep {
    private String goods_no;
    private String nickname;
    private String headimgurl;
    /**
     * kaijang_num and kaijang_time are Strings, so any formatting or parsing of them happens
     * outside this class.
     */
    private String kaijang_num;
    private String kaijang_time;
    private int buy_num;
    private int period_id;
    private String herf_url;
    /**
     * countdown_time and millisecond are longs that start at 0, and neither is derived from the
     * other here.
     */
    private long countdown_time;
    /**
     * is_parttake is set explicitly to false, the same value a boolean field gets by default. An
     * entry therefore counts as not taken part until setIs_parttake(true) is called.
     */
    private boolean is_parttake = false;
    private long millisecond;

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getKaijang_num() {
        return kaijang_num;
    }

    public void setKaijang_num(String kaijang_num) {
        this.kaijang_num = kaijang_num;
    }

    public String getKaijang_time() {
        return kaijang_time;
    }

    public void setKaijang_time(String kaijang_time) {
        this.kaijang_time = kaijang_time;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public int getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(int period_id) {
        this.period_id = period_id;
    }

    public String getHerf_url() {
        return herf_url;
    }

    public void setHerf_url(String herf_url) {
        this.herf_url = herf_url;
    }

    public long getCountdown_time() {
        return countdown_time;
    }

    public void setCountdown_time(long countdown_time) {
        this.countdown_time = countdown_time;
    }

    public boolean is_parttake() {
        return is_parttake;
    }

    public void setIs_parttake(boolean is_parttake) {
        this.is_parttake = is_parttake;
    }

    public long getMillisecond() {
        return millisecond;
    }

    public void setMillisecond(long millisecond) {
        this.millisecond = millisecond;
    }
}
