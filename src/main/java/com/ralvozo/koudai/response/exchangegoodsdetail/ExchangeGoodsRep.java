/*
 * BaseResponse subclass whose payload is the nested ExchangeGoodsData, a read-only record of one
 * physical-goods exchange. It pairs the goods details and a numeric status with its display text.
 * It also holds the recipient's name, phone and address, and the courier name and tracking number.
 * None of the fields has a setter, so each stays null or 0 unless assigned from outside the class.
 */
package com.ralvozo.koudai.response.exchangegoodsdetail;

import com.ralvozo.koudai.models.BaseResponse;

/**
 * 实物兑换详情（exchange_detail）接口返回：code、message 与兑换状态、收货或转让信息
 */
public class ExchangeGoodsRep extends BaseResponse {

    private ExchangeGoodsData data;

    public ExchangeGoodsData getData() {
        return data;
    }

    public static class ExchangeGoodsData {

        /**
         * Ready-made text for the status; the int status code below is kept separately for logic.
         */
        private String status_txt;
        private String pic_url;
        private String goods_name;
        private String goods_no;
        /**
         * 0 处理中，1 成功，2 失败
         */
        private int status;
        /**
         * 大于 0 时为 ID 兑换
         */
        private int rec_id;
        private String create_time;
        /**
         * Another int flag next to rec_id; both read 0 when unassigned, which for rec_id means
         * this is not an ID exchange.
         */
        private int is_rec_id;
        private String nickname;
        private String mobile;
        private String address;
        private String addr_detail;
        private String express_no;
        private String express_name;

        public String getStatus_txt() {
            return status_txt;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public int getStatus() {
            return status;
        }

        public int getRec_id() {
            return rec_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_rec_id() {
            return is_rec_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getAddr_detail() {
            return addr_detail;
        }

        public String getExpress_no() {
            return express_no;
        }

        public String getExpress_name() {
            return express_name;
        }
    }
}
