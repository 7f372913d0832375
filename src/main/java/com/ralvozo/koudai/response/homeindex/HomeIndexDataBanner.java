/*
 * Describes one banner or slider entry as five strings, each with a plain getter and setter.
 */
package com.ralvozo.koudai.response.homeindex;

public class HomeIndexDataBanner {
    /**
     * All five fields start as "" rather than null, so a getter returns an empty string for
     * anything never set, unless a setter stored null. adv_type is plain text, so the caller
     * interprets any type codes.
     */
    private String title = "";
    private String link = "";
    private String adv_type = "";
    private String picture_url = "";
    private String jq_params = "";

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAdv_type() {
        return adv_type;
    }

    public void setAdv_type(String adv_type) {
        this.adv_type = adv_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取 jq_params
     *
     * @return the jq_params
     */
    public String getJq_params() {
        return jq_params;
    }

    /**
     * 设置 jq_params
     *
     * @param jq_params jq_params
     */
    public void setJq_params(String jq_params) {
        this.jq_params = jq_params;
    }
}
