/*
 * Holds one withdrawal detail record: an integer id, the amount kept as text, a nickname, a reason
 * and a list of ApplyDetailOptionRep entries. Each field has a plain getter and setter pair.
 * Nothing is validated or derived, so unset references stay null and the id stays 0.
 */
package com.ralvozo.koudai.response.applydetail;

import java.util.List;

public class ApplyDetailDataRep {
	private int withdraw_id;
	private String withdraw_amount;
	private String nickname;
	private String reason;
	private List<ApplyDetailOptionRep> withdraw_option;

	public int getWithdraw_id() {
		return withdraw_id;
	}

	public void setWithdraw_id(int withdraw_id) {
		this.withdraw_id = withdraw_id;
	}

	public String getWithdraw_amount() {
		return withdraw_amount;
	}

	public void setWithdraw_amount(String withdraw_amount) {
		this.withdraw_amount = withdraw_amount;
	}


	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public List<ApplyDetailOptionRep> getWithdraw_option() {
		return withdraw_option;
	}

	public void setWithdraw_option(List<ApplyDetailOptionRep> withdraw_option) {
		this.withdraw_option = withdraw_option;
	}

}
