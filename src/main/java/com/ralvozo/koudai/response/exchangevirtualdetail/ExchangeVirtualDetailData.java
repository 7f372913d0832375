/*
 * Holds the detail of one virtual exchange: reason, account, price, time, remark and status text
 * as strings, and the goods picture, name and number. It also holds the integers exchange_type,
 * status and is_rec_id, and a list of ExchangeVirtualDetailSubData cards. Each field has a plain
 * getter and setter, and nothing is parsed, so recharge_price stays text.
 */
package com.ralvozo.koudai.response.exchangevirtualdetail;

import java.util.List;

public class ExchangeVirtualDetailData {
	private String exchange_reason, exchange_account, recharge_price, exchange_time, exchange_remark, status_txt;
	private String pic_url, goods_name, goods_no;
	/**
	 * The "= 0" applies to is_rec_id only, though exchange_type and status also start at 0 as
	 * Java's default for int fields.
	 */
	private int exchange_type, status, is_rec_id = 0;
	private List<ExchangeVirtualDetailSubData> card_list;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * status_txt is stored apart from status, and setting one never updates the other, so the two
	 * can disagree if only one is set.
	 */
	public String getStatus_txt() {
		return status_txt;
	}

	public void setStatus_txt(String status_txt) {
		this.status_txt = status_txt;
	}

	public String getExchange_reason() {
		return exchange_reason;
	}

	public void setExchange_reason(String exchange_reason) {
		this.exchange_reason = exchange_reason;
	}

	public String getExchange_account() {
		return exchange_account;
	}

	public void setExchange_account(String exchange_account) {
		this.exchange_account = exchange_account;
	}

	public String getRecharge_price() {
		return recharge_price;
	}

	public void setRecharge_price(String recharge_price) {
		this.recharge_price = recharge_price;
	}

	public String getExchange_time() {
		return exchange_time;
	}

	public void setExchange_time(String exchange_time) {
		this.exchange_time = exchange_time;
	}

	public String getExchange_remark() {
		return exchange_remark;
	}

	public void setExchange_remark(String exchange_remark) {
		this.exchange_remark = exchange_remark;
	}

	public int getExchange_type() {
		return exchange_type;
	}

	public void setExchange_type(int exchange_type) {
		this.exchange_type = exchange_type;
	}

	/**
	 * Returns the stored list itself, so changes made through it affect this object; it is null
	 * until setCard_list is called.
	 */
	public List<ExchangeVirtualDetailSubData> getCard_list() {
		return card_list;
	}

	public void setCard_list(List<ExchangeVirtualDetailSubData> card_list) {
		this.card_list = card_list;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_no() {
		return goods_no;
	}

	public void setGoods_no(String goods_no) {
		this.goods_no = goods_no;
	}

	public int getIs_rec_id() {
		return is_rec_id;
	}

	public void setIs_rec_id(int is_rec_id) {
		this.is_rec_id = is_rec_id;
	}

}
