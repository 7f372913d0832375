/*
 * Plain holder with setters only. Its fields are package-private, so AliPaySDKHelper, which is in
 * the same package, reads them directly, and buildOrderParam fixes their order in the output, not
 * their order here.
 */
package com.ralvozo.koudai.helper.alipay;

/**
 * 支付宝订单参数：服务端签好名的各字段，由AliPaySDKHelper.buildOrderParam拼成订单串。
 * A field left null is left out of the order string.
 */
public class AliPayParams {

    /**
     * Every field is written into the order string exactly as given, except sign.
     */
    String partner;
    String seller_id;
    String out_trade_no;
    String subject;
    String body;
    String total_fee;
    String notify_url;
    String service;
    String payment_type;
    /**
     * buildOrderParam URL-encodes this value as UTF-8, then places it and sign_type after
     * return_url, even though they are declared earlier here.
     */
    String sign;
    String sign_type;
    /**
     * Written under the key "_input_charset", leading underscore included.
     */
    String _input_charset;
    String it_b_pay;
    String return_url;

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void set_input_charset(String _input_charset) {
        this._input_charset = _input_charset;
    }

    public void setIt_b_pay(String it_b_pay) {
        this.it_b_pay = it_b_pay;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }
}
