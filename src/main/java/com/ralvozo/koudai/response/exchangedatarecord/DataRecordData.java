/*
 * Pairs an integer max_count with a list of DataRecordSubData rows; the count is stored as given
 * and never checked against the list's size.
 */
package com.ralvozo.koudai.response.exchangedatarecord;

import java.util.List;

public class DataRecordData {
	private int max_count;
	private List<DataRecordSubData> data_list;
	public int getMax_count() {
		return max_count;
	}
	public void setMax_count(int max_count) {
		this.max_count = max_count;
	}
	public List<DataRecordSubData> getData_list() {
		return data_list;
	}
	public void setData_list(List<DataRecordSubData> data_list) {
		this.data_list = data_list;
	}

}
