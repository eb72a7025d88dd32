/*
 * Pairs a brandCD value with a saleQty value, both kept as strings with no parsing or checks, in a
 * mutable getter/setter bean.
 */
package com.nornevik.promotermobile.vocinput.entity;

public class PromoterShopBrand {
	private String brandCD;
	private String saleQty;
	
	public String getBrandCD() {
		return brandCD;
	}
	public void setBrandCD(String brandCD) {
		this.brandCD = brandCD;
	}
	public String getSaleQty() {
		return saleQty;
	}
	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}
}
