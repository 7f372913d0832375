/*
 * One card entry on top of ExchangeKamiItem, with a selection flag, account, password, price as a
 * string, and an int card type.
 */
package com.ralvozo.koudai.models.exchangekami;

/**
 * 一张卡密：卡号、密码、面额与卡类型（exchange_type），is_choose 为是否选中
 */
public class ExchangeKamiData extends ExchangeKamiItem {

    private boolean is_choose;
    private String account;
    private String password;
    /**
     * Held as text and not parsed here.
     */
    private String price;
    /**
     * The card type is held as an int under this name and defaults to 0 until set.
     */
    private int kami_type;

    public boolean is_choose() {
        return is_choose;
    }

    public void setIs_choose(boolean is_choose) {
        this.is_choose = is_choose;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getKami_type() {
        return kami_type;
    }

    public void setKami_type(int kami_type) {
        this.kami_type = kami_type;
    }
}
