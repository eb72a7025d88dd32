/*
 * Mutable pair of search keys; both setters store the value unchanged, and either reads null if
 * never set.
 */
package com.nornevik.promotermobile.other.entity;

/**
 * 序列号查询条件: 产品和序列号(IMEI).
 */
public class SerialNoSearchForm {

	private String productId;
	private String serialNo;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
}
