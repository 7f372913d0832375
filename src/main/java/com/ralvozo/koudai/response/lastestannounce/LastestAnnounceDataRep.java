/*
 * Pairs a list of LastestAnnounceSubData entries with an int max_count; nothing in this class ties
 * max_count to the size of the list.
 */
package com.ralvozo.koudai.response.lastestannounce;

import java.util.List;

/**
 * 最新欧洲人
 */
public class LastestAnnounceDataRep {
    private int max_count;
    private List<LastestAnnounceSubData> data_list;

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public List<LastestAnnounceSubData> getData_list() {
        return data_list;
    }

    public void setData_list(List<LastestAnnounceSubData> data_list) {
        this.data_list = data_list;
    }
}
