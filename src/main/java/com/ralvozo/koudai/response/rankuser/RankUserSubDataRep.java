/*
 * Holds one RankUserSubDataRep row: nickname, headingurl, herf_url and goods_price as strings and
 * tc_count as an int, each behind a plain getter and setter.
 */
package com.ralvozo.koudai.response.rankuser;

public class RankUserSubDataRep {

    private String nickname;
    /**
     * tc_count is the only numeric field and defaults to 0; the String fields default to null
     * until set.
     */
    private int tc_count;
    private String headingurl;
    private String herf_url;
    /**
     * goods_price is kept as text, so its format is whatever the setter was given; nothing here
     * checks it.
     */
    private String goods_price;

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public int getTc_count() {
        return tc_count;
    }

    public void setTc_count(int tc_count) {
        this.tc_count = tc_count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadingurl() {
        return headingurl;
    }

    public void setHeadingurl(String headingurl) {
        this.headingurl = headingurl;
    }

    public String getHerf_url() {
        return herf_url;
    }

    public void setHerf_url(String herf_url) {
        this.herf_url = herf_url;
    }
}
