/*
 * Holds one entry of the payment amount list: an int id and price plus discount and text strings,
 * each set and read through plain getter/setter pairs.
 */
package com.ralvozo.koudai.response.payamount;

/**
 * 支付列表
 */

public class PayAmountSubDataRep {
    private int amount_id;
    private String amount_discount;
    /**
     * amount_price is an int, while amount_discount is a string, so a discount has to be parsed
     * before it can be applied to the price.
     */
    private int amount_price;
    private String amount_txt;

    public int getAmount_id() {
        return amount_id;
    }

    public void setAmount_id(int amount_id) {
        this.amount_id = amount_id;
    }

    public String getAmount_discount() {
        return amount_discount;
    }

    public void setAmount_discount(String amount_discount) {
        this.amount_discount = amount_discount;
    }

    public int getAmount_price() {
        return amount_price;
    }

    public void setAmount_price(int amount_price) {
        this.amount_price = amount_price;
    }

    public String getAmount_txt() {
        return amount_txt;
    }

    public void setAmount_txt(String amount_txt) {
        this.amount_txt = amount_txt;
    }
}
