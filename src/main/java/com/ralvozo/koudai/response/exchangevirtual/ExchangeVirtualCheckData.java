/*
 * Carries a goods_type integer and two flags, kami_type and direct_charge. The explicit initial
 * values equal Java's defaults, 0 and false. The two flags are set independently, so nothing stops
 * both from being true at once.
 */
package com.ralvozo.koudai.response.exchangevirtual;

public class ExchangeVirtualCheckData {
	private int goods_type = 0;
	private boolean kami_type = false;
	private boolean direct_charge = false;

	public int getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(int goods_type) {
		this.goods_type = goods_type;
	}

	public boolean isKami_type() {
		return kami_type;
	}

	public void setKami_type(boolean kami_type) {
		this.kami_type = kami_type;
	}

	public boolean isDirect_charge() {
		return direct_charge;
	}

	public void setDirect_charge(boolean direct_charge) {
		this.direct_charge = direct_charge;
	}

}
