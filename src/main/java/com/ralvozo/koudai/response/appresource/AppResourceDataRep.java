/*
 * Groups advertising settings for three placements (first-screen ad, home-page ad and
 * login/register), each with its own picture URL and, for some, a version, link and state flag.
 * Every field has a matching getter and setter with no checks and no defaults beyond Java's own.
 * Unset strings therefore read as null, and unset ints and the boolean read as 0 and false.
 */
package com.ralvozo.koudai.response.appresource;

public class AppResourceDataRep {
    private String adv_version, adv_picturl;//首屏广告
    private String adv_index_version, adv_index_picturl, adv_index_href;//首页广告
    private String adv_login_picturl, adv_login_href;//登录注册
    /**
     * Sits outside the three commented groups, and nothing here ties it to a particular placement.
     */
    private String adv_href;
    /**
     * Only this flag has a stated meaning; adv_index_state and adv_login_state are plain ints
     * whose values this class does not define.
     */
    private int adv_state;//0是关闭 gone，1是开启
    private int adv_index_state;
    /**
     * Despite its is_ prefix this field is a String, not a flag; the boolean is is_ad_on below.
     */
    private String is_ad_url;
    private int adv_index_islogin;
    /**
     * Its getter is named is_ad_on(), the same as the field, while the setter is setIs_ad_on, so
     * the two do not share one name stem.
     */
    private boolean is_ad_on;
    private int adv_login_state;

    public String getAdv_version() {
        return adv_version;
    }

    public void setAdv_version(String adv_version) {
        this.adv_version = adv_version;
    }

    public String getAdv_picturl() {
        return adv_picturl;
    }

    public void setAdv_picturl(String adv_picturl) {
        this.adv_picturl = adv_picturl;
    }

    public String getAdv_index_version() {
        return adv_index_version;
    }

    public void setAdv_index_version(String adv_index_version) {
        this.adv_index_version = adv_index_version;
    }

    public String getAdv_index_picturl() {
        return adv_index_picturl;
    }

    public void setAdv_index_picturl(String adv_index_picturl) {
        this.adv_index_picturl = adv_index_picturl;
    }

    public String getAdv_index_href() {
        return adv_index_href;
    }

    public void setAdv_index_href(String adv_index_href) {
        this.adv_index_href = adv_index_href;
    }

    public int getAdv_index_islogin() {
        return adv_index_islogin;
    }

    public void setAdv_index_islogin(int adv_index_islogin) {
        this.adv_index_islogin = adv_index_islogin;
    }

    public int getAdv_state() {
        return adv_state;
    }

    public void setAdv_state(int adv_state) {
        this.adv_state = adv_state;
    }

    public int getAdv_index_state() {
        return adv_index_state;
    }

    public void setAdv_index_state(int adv_index_state) {
        this.adv_index_state = adv_index_state;
    }

    public boolean is_ad_on() {
        return is_ad_on;
    }

    public void setIs_ad_on(boolean is_ad_on) {
        this.is_ad_on = is_ad_on;
    }

    public String getIs_ad_url() {
        return is_ad_url;
    }

    public void setIs_ad_url(String is_ad_url) {
        this.is_ad_url = is_ad_url;
    }

    public int getAdv_login_state() {
        return adv_login_state;
    }

    public void setAdv_login_state(int adv_login_state) {
        this.adv_login_state = adv_login_state;
    }

    public String getAdv_login_picturl() {
        return adv_login_picturl;
    }

    public void setAdv_login_picturl(String adv_login_picturl) {
        this.adv_login_picturl = adv_login_picturl;
    }

    public String getAdv_login_href() {
        return adv_login_href;
    }

    public void setAdv_login_href(String adv_login_href) {
        this.adv_login_href = adv_login_href;
    }

    public String getAdv_href() {
        return adv_href;
    }

    public void setAdv_href(String adv_href) {
        this.adv_href = adv_href;
    }

}
