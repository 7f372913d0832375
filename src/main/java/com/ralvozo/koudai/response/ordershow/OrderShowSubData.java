/*
 * Read-only record of one shared-order post. It holds the poster's avatar and nickname, the goods
 * name and number, the creation time, the text content, a list of picture URLs, a next-period int
 * and a link URL.
 */
package com.ralvozo.koudai.response.ordershow;

import java.util.List;

/**
 * 一条晒单：share_picture 为图片地址，next_period 为 0 时不显示“再试一次”
 */
public class OrderShowSubData {

    private String headimgurl;
    private String nickname;
    private String goods_name;
    private String create_time;
    private String goods_no;
    private String share_content;
    /**
     * Holds one URL per picture; it is null rather than empty when never assigned, so callers
     * check it before iterating.
     */
    private List<String> share_picture;
    private int next_period;
    private String herf_url;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public String getShare_content() {
        return share_content;
    }

    public List<String> getShare_picture() {
        return share_picture;
    }

    public int getNext_period() {
        return next_period;
    }

    public String getHerf_url() {
        return herf_url;
    }
}
