package com.nornevik.promotermobile.core.entity;

/**
 * Product (产品) of the MA_APP_PROD table: code, name, abbreviation and sort order.
 */
public class Product {
	private String productId;
	private String productName;
	private String productAbbr;
	private long sortOrder;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductAbbr() {
		return productAbbr;
	}

	public void setProductAbbr(String productAbbr) {
		this.productAbbr = productAbbr;
	}

	public long getSortOrder() {
		return sortOrder;
	}

	/**
	 * Spinners show the abbreviation.
	 */
	@Override
	public String toString() {
		return productAbbr;
	}
}
