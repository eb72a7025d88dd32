/*
 * Holds three string fields, shopId, spclSaleAreaCd and spclSaleAreaNM, each null until set; the
 * getters and setters read and write them directly with no checking or conversion.
 */
package com.nornevik.promotermobile.visit.entity;

public class SpclSaleArea {
	private String shopId;
	private String spclSaleAreaCd;
	private String spclSaleAreaNM;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getSpclSaleAreaCd() {
		return spclSaleAreaCd;
	}

	public void setSpclSaleAreaCd(String spclSaleAreaCd) {
		this.spclSaleAreaCd = spclSaleAreaCd;
	}

	public String getSpclSaleAreaNM() {
		return spclSaleAreaNM;
	}

	public void setSpclSaleAreaNM(String spclSaleAreaNM) {
		this.spclSaleAreaNM = spclSaleAreaNM;
	}

}
