/*
 * Carries the data of an order confirmation, grouped as amounts and ids, a set of boolean flags
 * named by app_ prefixes, goods text, and flow fields plus a PayData list. Each field has a plain
 * getter/setter pair with no checks. Defaults decide what a reader sees before anything is set, so
 * they matter when a value is never filled in.
 */
package com.ralvozo.koudai.response.orderconfirm;

import com.ralvozo.koudai.models.PayData;

import java.util.List;

/**
 * 获取订单确认
 */
public class OrderConfirmDataRep {
    /**
     * total_black is an int, while total_price and coupon_price are strings that stay null until
     * set, so callers doing arithmetic on the prices must parse them first.
     */
    private int total_black;
    private String total_price;
    private int period_id;
    private int record_id;
    private String coupon_price;

    /**
     * These seven flags are written out as false, which matches the Java default for boolean, so
     * each stays false unless its setter is called.
     */
    private boolean app_wchat = false;
    private boolean app_alipay = false;
    private boolean app_black = false;
    private boolean app_union = false;
    private boolean app_qqpay = false;
    private boolean app_jdpay = false;
    private boolean app_chpay = false;
    /**
     * pic_url, goods_name and goods_no start as empty strings, so their getters return "" rather
     * than null before being set, unlike total_price and coupon_price.
     */
    private String pic_url = "";
    private String goods_name = "";

    private String goods_no = "";

    /**
     * flow_show is the only flag in this class that starts true, so it reads as on unless
     * something calls setFlow_show(false).
     */
    private boolean flow_show = true;
    private String flow_pic_url = "";
    private String flow_number = "";

    /**
     * default_show stays null until set, and the setter keeps the caller's list reference instead
     * of taking its own.
     */
    private List<PayData> default_show;

    public int getTotal_black() {
        return total_black;
    }

    public void setTotal_black(int total_black) {
        this.total_black = total_black;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public int getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(int period_id) {
        this.period_id = period_id;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public boolean isApp_wchat() {
        return app_wchat;
    }

    public void setApp_wchat(boolean app_wchat) {
        this.app_wchat = app_wchat;
    }

    public boolean isApp_alipay() {
        return app_alipay;
    }

    public void setApp_alipay(boolean app_alipay) {
        this.app_alipay = app_alipay;
    }

    public boolean isApp_black() {
        return app_black;
    }

    public void setApp_black(boolean app_black) {
        this.app_black = app_black;
    }

    public boolean isApp_union() {
        return app_union;
    }

    public void setApp_union(boolean app_union) {
        this.app_union = app_union;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public boolean isFlow_show() {
        return flow_show;
    }

    public void setFlow_show(boolean flow_show) {
        this.flow_show = flow_show;
    }

    public String getFlow_pic_url() {
        return flow_pic_url;
    }

    public void setFlow_pic_url(String flow_pic_url) {
        this.flow_pic_url = flow_pic_url;
    }

    public String getFlow_number() {
        return flow_number;
    }

    public void setFlow_number(String flow_number) {
        this.flow_number = flow_number;
    }

    public boolean isApp_qqpay() {
        return app_qqpay;
    }

    public void setApp_qqpay(boolean app_qqpay) {
        this.app_qqpay = app_qqpay;
    }

    public boolean isApp_jdpay() {
        return app_jdpay;
    }

    public void setApp_jdpay(boolean app_jdpay) {
        this.app_jdpay = app_jdpay;
    }

    public List<PayData> getDefault_show() {
        return default_show;
    }

    public void setDefault_show(List<PayData> default_show) {
        this.default_show = default_show;
    }

    public boolean isApp_chpay() {
        return app_chpay;
    }

    public void setApp_chpay(boolean app_chpay) {
        this.app_chpay = app_chpay;
    }
}
