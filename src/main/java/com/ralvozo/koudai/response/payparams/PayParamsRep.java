/*
 * BaseResponse subclass whose payload, the nested PayParamsData, carries what is needed to start a
 * payment. This is the amount, the pay id, an int pay type and a string parameter map. It also
 * holds several optional strings: a QR code, form contents, a code URL, an app id, a token id, a
 * referrer and a union form. Every field is read-only, so any field the reply did not fill simply
 * stays null.
 */
package com.ralvozo.koudai.response.payparams;

import com.ralvozo.koudai.models.BaseResponse;

import java.util.Map;

/**
 * 下单（appbuy）接口返回：code、message 与支付参数，pay_type 决定用哪些字段
 */
public class PayParamsRep extends BaseResponse {

    private PayParamsData data;

    public PayParamsData getData() {
        return data;
    }

    public static class PayParamsData {

        /**
         * The amount is a string, not a number, so no rounding or parsing happens in this class.
         */
        private String amount;
        private String payid;
        /**
         * Plain int, so an unassigned value reads as 0.
         */
        private int pay_type;
        /**
         * 微信、支付宝 SDK 的参数
         */
        private Map<String, String> parameters;
        /**
         * 银联流水号
         */
        private String resptn;
        private String qr_code;
        private String alipay_form;
        private String code_url;
        private String appid;
        private String token_id;
        private String refer;
        private String union_form;

        public String getAmount() {
            return amount;
        }

        public String getPayid() {
            return payid;
        }

        public int getPay_type() {
            return pay_type;
        }

        public Map<String, String> getParameters() {
            return parameters;
        }

        public String getResptn() {
            return resptn;
        }

        public String getQr_code() {
            return qr_code;
        }

        public String getAlipay_form() {
            return alipay_form;
        }

        public String getCode_url() {
            return code_url;
        }

        public String getAppid() {
            return appid;
        }

        public String getToken_id() {
            return token_id;
        }

        public String getRefer() {
            return refer;
        }

        public String getUnion_form() {
            return union_form;
        }
    }
}
