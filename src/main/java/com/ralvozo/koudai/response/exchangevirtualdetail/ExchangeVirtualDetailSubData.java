/*
 * Describes one card in ExchangeVirtualDetailData's card_list: an integer cardicon that reads 0
 * when unset, and cardno, exchange_amount and cardpws held as strings with no format checks.
 */
package com.ralvozo.koudai.response.exchangevirtualdetail;

public class ExchangeVirtualDetailSubData {
	private int cardicon;
	private String cardno, exchange_amount, cardpws;

	public int getCardicon() {
		return cardicon;
	}

	public void setCardicon(int cardicon) {
		this.cardicon = cardicon;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getExchange_amount() {
		return exchange_amount;
	}

	public void setExchange_amount(String exchange_amount) {
		this.exchange_amount = exchange_amount;
	}

	public String getCardpws() {
		return cardpws;
	}

	public void setCardpws(String cardpws) {
		this.cardpws = cardpws;
	}

}
