/*
 * BaseResponse subclass whose payload is the nested CardMessageData, a read-only holder of the
 * card purchase URL, the query URL, the default amount, and string lists of prices, help lines and
 * remarks. Nothing here has a setter.
 */
package com.ralvozo.koudai.response.cardmsg;

import com.ralvozo.koudai.models.BaseResponse;

import java.util.List;

/**
 * 充值卡说明（xcard_direction）接口返回：code、message 与卡的购买、查询链接和面额
 */
public class CardMessageRep extends BaseResponse {

    private CardMessageData data;

    public CardMessageData getData() {
        return data;
    }

    public static class CardMessageData {

        private String cardUrl;
        private String cardQuery;
        /**
         * 默认选中的面额
         */
        private String cardAmt;
        /**
         * Prices are strings, and cardAmt is a string too, so picking the default out of this list
         * means comparing strings; each list is null rather than empty if never assigned.
         */
        private List<String> cardPrice;
        private List<String> cardHelp;
        private List<String> cardRemark;

        public String getCardUrl() {
            return cardUrl;
        }

        public String getCardQuery() {
            return cardQuery;
        }

        public String getCardAmt() {
            return cardAmt;
        }

        public List<String> getCardPrice() {
            return cardPrice;
        }

        public List<String> getCardHelp() {
            return cardHelp;
        }

        public List<String> getCardRemark() {
            return cardRemark;
        }
    }
}
