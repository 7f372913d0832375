/*
 * Pairs a max_count integer with a list of CateDetailSubData rows, never checking one against the
 * other.
 */
package com.ralvozo.koudai.response.category;

import java.util.List;

public class CateDetailData {
	private int max_count;
	/**
	 * Package-private, unlike max_count, so same-package code can bypass the accessors.
	 */
	List<CateDetailSubData> data_list;
	public int getMax_count() {
		return max_count;
	}
	public void setMax_count(int max_count) {
		this.max_count = max_count;
	}
	public List<CateDetailSubData> getData_list() {
		return data_list;
	}
	public void setData_list(List<CateDetailSubData> data_list) {
		this.data_list = data_list;
	}

}
