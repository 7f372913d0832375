/*
 * Ranking data row: one user's figures and links are stored as plain fields, and the row kind
 * comes from RankUserItem and is left for the caller to set.
 */
package com.ralvozo.koudai.models.rankuser;

public class RankUserData extends RankUserItem {


    /**
     * goods_price : 2000.00
     * tc_count : 43
     * nickname : 加急中
     * headingurl : 2
     * herf_url : 3
     */

    private String goods_price;
    /**
     * Only this count is numeric; goods_price is text, so it has to be parsed before any
     * arithmetic.
     */
    private int tc_count;
    private String nickname;
    /**
     * Both link fields are stored exactly as given, with no validation or checks on their format.
     */
    private String headingurl;
    private String herf_url;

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
