/*
 * Read-only record of one winner for a drawn period. It holds the user id, a detail-page URL, an
 * avatar URL, the nickname, home province and city, how many times they bought, and the draw time.
 */
package com.ralvozo.koudai.response.goodsdetail;

/**
 * 商品详情中已揭晓一期的中奖者信息
 */
public class GoodsDetailLuckyInfoRep {

    private int user_id;
    private String lucky_detail_url;
    private String headimgurl;
    private String nickname;
    private String from_province;
    private String from_city;
    /**
     * buy_num is an int count; kaijang_time below stays a string and is never parsed into a date
     * here.
     */
    private int buy_num;
    private String kaijang_time;

    public int getUser_id() {
        return user_id;
    }

    public String getLucky_detail_url() {
        return lucky_detail_url;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFrom_province() {
        return from_province;
    }

    public String getFrom_city() {
        return from_city;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public String getKaijang_time() {
        return kaijang_time;
    }
}
