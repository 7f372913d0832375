/*
 * Holds order details for a WeChat payment: the order kind, a goods period id, and a recharge
 * order id and amount. The TYPE_ constants give values for pay_type. Nothing here checks them, and
 * the default 0 matches none of them.
 */
package com.ralvozo.koudai.helper.wechat;

public class WxPaySN {

    /**
     * 充值支付订单
     */
    public static final int TYPE_RECHARGE = 1;
    /**
     * 获得商品订单
     */
    public static final int TYPE_GOODS = 2;
    /**
     * H5充值支付订单
     */
    public static final int TYPE_H5 = 3;

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * 支付类型
     */
    private int pay_type = 0;

    public int getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(int period_id) {
        this.period_id = period_id;
    }

    /**
     * 商品期号
     */
    private int period_id = -1;

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    /**
     * 充值(pay_id) 订单ID
     */
    private String pay_id = "";

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    /**
     * 充值 (pay_amount)金额
     */
    private String pay_amount = "";
}
