/*
 * A product the user handles in a shop: id, abbreviation and display id, plus user and shop.
 * userId and shopId can be set but not read here.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * A product the user handles in a shop (MA_APP_USER_PRODUCT row).
 */
public class VisitProduct {
	private String productId;
	private String productAbbr;
	private String userId;
	private String shopId;
	private String displayId;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductAbbr() {
		return productAbbr;
	}

	public void setProductAbbr(String productAbbr) {
		this.productAbbr = productAbbr;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getDisplayId() {
		return displayId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	/**
	 * Spinners show the abbreviation.
	 */
	@Override
	public String toString() {
		// Returns null when no abbreviation was set, since the field is returned as it is.
		return productAbbr;
	}
}
