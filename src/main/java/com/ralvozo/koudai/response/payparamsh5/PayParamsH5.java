/*
 * BaseResponse subclass whose nested PayParamsH5Data holds read-only payment parameters. The
 * amount and pay id are strings, the period id and pay type are ints, and there is a string
 * parameter map and a response string.
 */
package com.ralvozo.koudai.response.payparamsh5;

import com.ralvozo.koudai.models.BaseResponse;

import java.util.Map;

/**
 * H5 支付第二步（buy_step2）接口返回：code、message 与支付参数
 */
public class PayParamsH5 extends BaseResponse {

    private PayParamsH5Data data;

    public PayParamsH5Data getData() {
        return data;
    }

    public static class PayParamsH5Data {

        private String amount;
        private String payid;
        /**
         * This is the field PayParamsRep's payload lacks; like pay_type, it reads 0 if never
         * assigned.
         */
        private int period_id;
        private int pay_type;
        private Map<String, String> parameters;
        private String resptn;

        public String getAmount() {
            return amount;
        }

        public String getPayid() {
            return payid;
        }

        public int getPeriod_id() {
            return period_id;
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
    }
}
