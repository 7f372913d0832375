/*
 * Holds one page of flux records as a max_count value and a list of FluxDataRecordSubData entries.
 * Plain getters and setters read and write both fields, and max_count is not tied to the list's
 * size.
 */
package com.ralvozo.koudai.response.fluxdatarecord;

import java.util.List;

public class FluxDataRecordData {
    private int max_count;
    private List<FluxDataRecordSubData> data_list;

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public List<FluxDataRecordSubData> getData_list() {
        return data_list;
    }

    public void setData_list(List<FluxDataRecordSubData> data_list) {
        this.data_list = data_list;
    }
}
