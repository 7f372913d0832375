/*
 * Describes one goods row of a category listing: ids, name, number, picture URL, progress text and
 * three sales counts. The counts are stored independently, so surplus is not computed here from
 * total_number and sell_number. process_rate is kept as text rather than a number.
 */
package com.ralvozo.koudai.response.category;

public class CateDetailSubData {
	private int goods_id, period_id;// 商品id
	private String goods_name, goods_no, pic_url, process_rate;
	private int sell_number, total_number, surplus;

	public String getProcess_rate() {
		return process_rate;
	}
	public void setProcess_rate(String process_rate) {
		this.process_rate = process_rate;
	}
	public int getSell_number() {
		return sell_number;
	}
	public void setSell_number(int sell_number) {
		this.sell_number = sell_number;
	}
	public int getTotal_number() {
		return total_number;
	}
	public void setTotal_number(int total_number) {
		this.total_number = total_number;
	}
	public int getSurplus() {
		return surplus;
	}
	public void setSurplus(int surplus) {
		this.surplus = surplus;
	}
	/**
	 * period_id is read and written through getPid and setPid, so its accessor names do not follow
	 * the field name as the others do.
	 */
	public int getPid() {
		return period_id;
	}
	public void setPid(int period_id) {
		this.period_id = period_id;
	}
	public int getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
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
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

}
