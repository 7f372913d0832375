/*
 * Holds one present record entry: an int rec_id plus amount, time_at, time_wk and remark, all kept
 * as strings behind plain getters and setters.
 */
package com.ralvozo.koudai.response.presentrecord;

public class PresentRecordSubDataRep {

    /**
     * rec_id defaults to 0 when never set, while the String fields stay null until their setters
     * run.
     */
    private int rec_id;
    /**
     * amount is a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String amount;
    private String time_at;
    private String time_wk;
    private String remark;

    public int getRec_id() {
        return rec_id;
    }

    public void setRec_id(int rec_id) {
        this.rec_id = rec_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTime_at() {
        return time_at;
    }

    public void setTime_at(String time_at) {
        this.time_at = time_at;
    }

    public String getTime_wk() {
        return time_wk;
    }

    public void setTime_wk(String time_wk) {
        this.time_wk = time_wk;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
