/*
 * Read-only row for one participant entry: avatar URL, nickname, province and city, creation time,
 * number of joins, and a link URL.
 */
package com.ralvozo.koudai.response.goodsjoinrecord;

/**
 * 最新参与的一条记录
 */
public class GoodsJoinRecordSubDataRep {

    private String headimgurl;
    private String nickname;
    private String from_province;
    private String from_city;
    private String create_time;
    /**
     * The only numeric field; it reads 0 if never assigned, while the string fields default to
     * null.
     */
    private int join_times;
    private String herf_url;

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

    public String getCreate_time() {
        return create_time;
    }

    public int getJoin_times() {
        return join_times;
    }

    public String getHerf_url() {
        return herf_url;
    }
}
