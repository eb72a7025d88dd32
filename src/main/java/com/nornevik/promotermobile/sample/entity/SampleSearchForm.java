/*
 * Holds the two search filters, shopID and updateYN, as plain strings that start null and are
 * stored without checks.
 */
package com.nornevik.promotermobile.sample.entity;

public class SampleSearchForm {
	private String shopID;
	private String updateYN;

	/**
	 * 门店编号
	 */
	public String getShopID() {
		return shopID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	/**
	 * 是否曾经上传订单
	 */
	public String getUpdateYN() {
		return updateYN;
	}

	public void setUpdateYN(String updateYN) {
		this.updateYN = updateYN;
	}
}
