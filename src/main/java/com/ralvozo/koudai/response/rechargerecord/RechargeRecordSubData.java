/*
 * Holds one recharge record as two strings, create_time and recharge_num, with plain getters and
 * setters; both stay null until set.
 */
package com.ralvozo.koudai.response.rechargerecord;

public class RechargeRecordSubData {

    private String create_time;
    private String recharge_num;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRecharge_num() {
        return recharge_num;
    }

    public void setRecharge_num(String recharge_num) {
        this.recharge_num = recharge_num;
    }
}
