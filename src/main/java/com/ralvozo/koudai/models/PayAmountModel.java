/*
 * Describes one recharge option: its server id, its amount, the bonus platform-coin text, whether
 * it is chosen and whether it is a user-entered custom amount. Amounts are strings, so nothing is
 * parsed or checked here. A new instance is unchosen, not custom, with id 0 and amount "0".
 */
package com.ralvozo.koudai.models;

/**
 * @类名 PayAmountModel
 * @描述 充值金额数据模型
 */
public class PayAmountModel {

    // 是否已选中
    private boolean isChoose = false;
    // 是否是自定义充值金额
    private boolean isCustom = false;
    // 充值金额在服务器中对应的id
    private int payId = 0;
    // 充值金额值
    private String payAmount = "0";
    // 对应充值获得的平台币信息
    private String payExtraGet = "";

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayExtraGet() {
        return payExtraGet;
    }

    public void setPayExtraGet(String payExtraGet) {
        this.payExtraGet = payExtraGet;
    }
}
