/*
 * Holds a flux_number string plus two string lists, flux_list and flux_tips. flux_number starts as
 * an empty string, so it reads non-null until a caller sets null, while both lists stay null until
 * set.
 */
package com.ralvozo.koudai.response.exchangedatacheck;

import java.util.List;

public class DataCheckData {
	private String flux_number = "";
	private List<String> flux_list;
	private List<String> flux_tips;

	public String getFlux_number() {
		return flux_number;
	}

	public void setFlux_number(String flux_number) {
		this.flux_number = flux_number;
	}

	public List<String> getFlux_list() {
		return flux_list;
	}

	public void setFlux_list(List<String> flux_list) {
		this.flux_list = flux_list;
	}

	public List<String> getFlux_tips() {
		return flux_tips;
	}

	public void setFlux_tips(List<String> flux_tips) {
		this.flux_tips = flux_tips;
	}

}
