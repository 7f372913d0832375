/*
 * Holds one record row: phone, flux_numer and create_time as strings, and an integer flux_state
 * that reads 0 until set, with no state values defined here. The field spelling flux_numer is
 * repeated in its accessors, getFlux_numer and setFlux_numer.
 */
package com.ralvozo.koudai.response.exchangedatarecord;

public class DataRecordSubData {
	private String phone, flux_numer, create_time;
	private int flux_state;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getFlux_numer() {
		return flux_numer;
	}
	public void setFlux_numer(String flux_numer) {
		this.flux_numer = flux_numer;
	}
	public int getFlux_state() {
		return flux_state;
	}
	public void setFlux_state(int flux_state) {
		this.flux_state = flux_state;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
