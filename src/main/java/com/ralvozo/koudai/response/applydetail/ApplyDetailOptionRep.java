/*
 * Carries one entry of the withdraw_option list in ApplyDetailDataRep: a text, a time stored as a
 * string with no format enforced, and an integer icon that reads 0 until set.
 */
package com.ralvozo.koudai.response.applydetail;

public class ApplyDetailOptionRep {
	private String option_txt;
	private String option_time;
	private int option_icon;

	public String getOption_txt() {
		return option_txt;
	}

	public void setOption_txt(String option_txt) {
		this.option_txt = option_txt;
	}

	public String getOption_time() {
		return option_time;
	}

	public void setOption_time(String option_time) {
		this.option_time = option_time;
	}

	public int getOption_icon() {
		return option_icon;
	}

	public void setOption_icon(int option_icon) {
		this.option_icon = option_icon;
	}

}
