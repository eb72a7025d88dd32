/*
 * Holds two search criteria strings, a shop ID and a baseYMD value, each null until its setter is
 * called; the setters do no checks or conversions.
 */
package com.nornevik.promotermobile.psi.entity;

public class ShopPSIItemSearchForm {
	
    private String      shopID                         = null;

    private String      baseYMD                             = null;
    

	public String getShopID() {
		return shopID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public String getBaseYMD() {
		return baseYMD;
	}

	public void setBaseYMD(String baseYMD) {
		this.baseYMD = baseYMD;
	}

}
