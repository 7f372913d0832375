/*
 * A bean for one share. Its share_need2save and share_code can be set but have no getters here, so
 * nothing in this class reads them back.
 */
package com.ralvozo.koudai.models;

/**
 * 网页给出的分享内容；share_rule 为 1 时页面要保存这份分享数据
 */
public class ShareAct {

    private String share_title;
    private String share_desc;
    private String share_url;
    private String share_img;
    /**
     * Set only. An int that defaults to 0.
     */
    private int share_need2save;
    /**
     * Set only. No getter exposes it.
     */
    private String share_code;
    /**
     * Compared with 1 by the page; 0 is the default when unset.
     */
    private int share_rule;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setShare_need2save(int share_need2save) {
        this.share_need2save = share_need2save;
    }

    public void setShare_code(String share_code) {
        this.share_code = share_code;
    }

    public int getShare_rule() {
        return share_rule;
    }

    public void setShare_rule(int share_rule) {
        this.share_rule = share_rule;
    }
}
