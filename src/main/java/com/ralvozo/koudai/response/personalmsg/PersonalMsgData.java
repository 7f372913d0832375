/*
 * Holds a user's personal information summary as a bean of counters, state ints, strings and a
 * luck group, each exposed through a plain getter/setter pair with no checks. Fields with explicit
 * initializers start at false or 0, and the strings have no initializer, so they read null until
 * set.
 */
package com.ralvozo.koudai.response.personalmsg;

/**
 * 个人信息
 */
public class PersonalMsgData {
    private int msg_state;
    /**
     * total_black is a String here, while OrderConfirmDataRep and OrderConfirmH5Data hold
     * total_black as an int, so code moving the value between these classes must convert it.
     */
    private String total_black;
    private int coupon_num;
    private int usr_state;

    /**
     * luck_tip starts false and luck_pid starts 0, but luck_txt has no initializer, so getLuck_txt
     * returns null until it is set.
     */
    private boolean luck_tip = false;
    private String luck_txt;
    private int luck_pid = 0;

    /**
     * These five counters are set to 0 explicitly, which matches the int default, so an unset
     * counter reads as zero.
     */
    private int waitfor = 0;
    private int publish = 0;
    private int notapplied = 0;
    private int applied_num = 0;
    private int send_num = 0;
    /**
     * pic_url and user_flux have no initializers, so their getters return null until the setters
     * are called.
     */
    private String pic_url;
    private String user_flux;


    public String getTotal_black() {
        return total_black;
    }

    public void setTotal_black(String total_black) {
        this.total_black = total_black;
    }

    public int getMsg_state() {
        return msg_state;
    }

    public void setMsg_state(int msg_state) {
        this.msg_state = msg_state;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(int coupon_num) {
        this.coupon_num = coupon_num;
    }

    public int getUsr_state() {
        return usr_state;
    }

    public void setUsr_state(int usr_state) {
        this.usr_state = usr_state;
    }

    public boolean isLuck_tip() {
        return luck_tip;
    }

    public void setLuck_tip(boolean luck_tip) {
        this.luck_tip = luck_tip;
    }

    public String getLuck_txt() {
        return luck_txt;
    }

    public void setLuck_txt(String luck_txt) {
        this.luck_txt = luck_txt;
    }

    public int getLuck_pid() {
        return luck_pid;
    }

    public void setLuck_pid(int luck_pid) {
        this.luck_pid = luck_pid;
    }

    public int getWaitfor() {
        return waitfor;
    }

    public void setWaitfor(int waitfor) {
        this.waitfor = waitfor;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public int getNotapplied() {
        return notapplied;
    }

    public void setNotapplied(int notapplied) {
        this.notapplied = notapplied;
    }

    public int getApplied_num() {
        return applied_num;
    }

    public void setApplied_num(int applied_num) {
        this.applied_num = applied_num;
    }

    public int getSend_num() {
        return send_num;
    }

    public void setSend_num(int send_num) {
        this.send_num = send_num;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getUser_flux() {
        return user_flux;
    }

    public void setUser_flux(String user_flux) {
        this.user_flux = user_flux;
    }

}
