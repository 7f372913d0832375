/*
 * Carries the data of an order confirmation in its H5 variant: total_black, allow_black,
 * total_price, period_id and four app_ flags, each with a plain getter/setter pair. It has fewer
 * fields than OrderConfirmDataRep and adds allow_black, which that class lacks.
 */
package com.ralvozo.koudai.response.orderconfirmh5;

/**
 * H5获取订单确认
 */

public class OrderConfirmH5Data {
    private int total_black;
    private String total_price;
    private int period_id;
    /**
     * allow_black is a plain int with no link to total_black kept here, so it starts at 0 and any
     * limit it stands for must be enforced by callers.
     */
    private int allow_black;
    /**
     * The four flags are written as false, the same as the boolean default, so they stay false
     * until their setters run.
     */
    private boolean app_wchat = false;
    private boolean app_alipay = false;
    private boolean app_black = false;
    private boolean app_union = false;

    public int getTotal_black() {
        return total_black;
    }

    public void setTotal_black(int total_black) {
        this.total_black = total_black;
    }

    public int getAllow_black() {
        return allow_black;
    }

    public void setAllow_black(int allow_black) {
        this.allow_black = allow_black;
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
}
