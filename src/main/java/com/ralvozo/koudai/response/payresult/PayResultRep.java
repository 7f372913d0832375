/*
 * BaseResponse subclass whose nested PayResultData reports one payment check as a boolean flag, a
 * hosting URL and a message string, all read-only.
 */
package com.ralvozo.koudai.response.payresult;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 查询支付结果（appcheckorder）接口返回：code、message 与支付状态
 */
public class PayResultRep extends BaseResponse {

    private PayResultData data;

    public PayResultData getData() {
        return data;
    }

    public static class PayResultData {

        /**
         * true 为已支付
         */
        private boolean flag;
        private String hosting_url;
        /**
         * A second message, separate from the one carried by BaseResponse and scoped to the
         * payment result.
         */
        private String message;

        public boolean isFlag() {
            return flag;
        }

        public String getHosting_url() {
            return hosting_url;
        }

        public String getMessage() {
            return message;
        }
    }
}
