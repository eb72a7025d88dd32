/*
 * Collects the criteria for a polc search as nullable strings, with plain getters and setters. The
 * shown tasks create a fresh form, fill only polcId from the activity's first key part and pass it
 * to PolcDataClient with separate page arguments. Paging is not part of this form.
 */
package com.nornevik.promotermobile.sales.entity;

/**
 * 活动搜索查询表单组件
 *
 */
public class PolcSearchForm {
	private String polcId;
	/**
	 * These criteria stay null on a fresh form unless a caller sets them, and no field is checked
	 * or trimmed here.
	 */
	private String secnItemNo;
	private String chnlId;
	private String soldToCd;
	private String baseYm;
	private String productId;
	private String itemNo;
	public String getPolcId() {
		return polcId;
	}

	public void setPolcId(String polcId) {
		this.polcId = polcId;
	}

	public String getSecnItemNo() {
		return secnItemNo;
	}

	public void setSecnItemNo(String secnItemNo) {
		this.secnItemNo = secnItemNo;
	}

	public String getChnlId() {
		return chnlId;
	}
	public void setChnlId(String chnlId) {
		this.chnlId = chnlId;
	}
	
	public String getSoldToCd() {
		return soldToCd;
	}
	public void setSoldToCd(String soldToCd) {
		this.soldToCd = soldToCd;
	}
	public String getBaseYm() {
		return baseYm;
	}
	public void setBaseYm(String baseYm) {
		this.baseYm = baseYm;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getItemNo() {
		return itemNo;
	}
	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}
}
