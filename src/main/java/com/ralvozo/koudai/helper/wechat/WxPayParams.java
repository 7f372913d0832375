/*
 * Plain bean of seven strings with getters and setters and no checks or conversions. Every field
 * stays null until it is set.
 */
package com.ralvozo.koudai.helper.wechat;

/**
 * 微信支付参数：the signed fields the server returns for one WeChat order, handed unchanged to
 * WxPayHelper.pay. packagestr holds the server's "package" value.
 */
public class WxPayParams {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * A field cannot be named package, because package is a Java keyword.
     */
    private String packagestr;
    private String noncestr;
    /**
     * Kept as a string and passed on without parsing.
     */
    private String timestamp;
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackagestr() {
        return packagestr;
    }

    public void setPackagestr(String packagestr) {
        this.packagestr = packagestr;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
