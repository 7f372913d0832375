/*
 * Holds a payment amount list as a default_price string plus PayAmountSubDataRep entries in
 * dtlist, along with seven app_ flags, a flow_scale string, a flag/text pair and a PayData list.
 * Every field has only a plain getter/setter pair.
 */
package com.ralvozo.koudai.response.payamount;

import com.ralvozo.koudai.models.PayData;

import java.util.List;

/**
 * 支付列表
 */

public class PayAmountDataRep {

    private String default_price;
    /**
     * dtlist stays null until set, and the setter stores the caller's list reference, so a reader
     * must handle null before walking the entries.
     */
    private List<PayAmountSubDataRep> dtlist;

    private boolean app_chpay = false;
    private boolean app_wchat = false;
    private boolean app_alipay = false;
    private boolean app_union = false;
    private boolean app_qqpay = false;
    private boolean app_jdpay = false;
    /**
     * app_ykpay is a flag that OrderConfirmDataRep has no counterpart for; like the other six
     * flags it starts false.
     */
    private boolean app_ykpay = false;
    /**
     * flow_scale starts as an empty string, while default_price and text start null, so null
     * checks are needed only for the latter two.
     */
    private String flow_scale = "";
    /**
     * flag has no explicit initializer and so starts false through the boolean default; text is
     * stored and read separately, and nothing here links the two.
     */
    private boolean flag;
    private String text;
    private List<PayData> default_show;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<PayAmountSubDataRep> getDtlist() {
        return dtlist;
    }

    public void setDtlist(List<PayAmountSubDataRep> dtlist) {
        this.dtlist = dtlist;
    }

    public String getDefault_price() {
        return default_price;
    }

    public void setDefault_price(String default_price) {
        this.default_price = default_price;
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

    public boolean isApp_union() {
        return app_union;
    }

    public void setApp_union(boolean app_union) {
        this.app_union = app_union;
    }

    public String getFlow_scale() {
        return flow_scale;
    }

    public void setFlow_scale(String flow_scale) {
        this.flow_scale = flow_scale;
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

    public boolean isApp_ykpay() {
        return app_ykpay;
    }

    public void setApp_ykpay(boolean app_ykpay) {
        this.app_ykpay = app_ykpay;
    }
}
