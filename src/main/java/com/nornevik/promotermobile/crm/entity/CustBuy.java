/*
 * Holds one purchase record as strings; the only setters take the query period, and the only
 * getter returns the record id.
 */
package com.nornevik.promotermobile.crm.entity;

/**
 * 顾客购买记录: 顾客姓名, 型号, 手机号, 注册日期; fromDate/toDate为查询期间.
 */
public class CustBuy {
	private String custBuyId;
	private String custName;
	private String modelCode;
	private String custPhoneNo;
	private String regiDate;
	private String fromDate;
	private String toDate;

	public String getCustBuyId() {
		return custBuyId;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
}
