/*
 * Carries one flux record as four text fields. Each field has a plain setter and getter with no
 * parsing or checks.
 */
package com.ralvozo.koudai.response.fluxdatarecord;

public class FluxDataRecordSubData {
    private String time_wk;
    private String time_at;
    /**
     * flux_number is kept as a String, so any numeric meaning must be parsed by the caller. An
     * unset value is null, not zero.
     */
    private String flux_number;
    private String flux_txt;

    public String getTime_wk() {
        return time_wk;
    }

    public void setTime_wk(String time_wk) {
        this.time_wk = time_wk;
    }

    public String getTime_at() {
        return time_at;
    }

    public void setTime_at(String time_at) {
        this.time_at = time_at;
    }

    public String getFlux_number() {
        return flux_number;
    }

    public void setFlux_number(String flux_number) {
        this.flux_number = flux_number;
    }

    public String getFlux_txt() {
        return flux_txt;
    }

    public void setFlux_txt(String flux_txt) {
        this.flux_txt = flux_txt;
    }
}
