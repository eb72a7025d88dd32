/*
 * Holds one product's sales figures as Strings. The fields are productId, productAbbr and one
 * feature pair, followed by matching quantity and amount series. Each series has a total, the
 * before3Month, before2Month and before1Month values, and a now value. Every accessor stores and
 * returns its value unchanged, with no parsing or checks.
 */
package com.nornevik.promotermobile.other.entity;

public class PromoterSales {

	
	private String productId;
	private String productAbbr;
	/**
	 * Only one feature pair, numbered 1, is held per record.
	 */
	private String featureSeq1;
	private String featureValue1;
	
	/**
	 * Quantities stay Strings exactly as received. Callers that do arithmetic must convert them
	 * and handle null or empty values themselves. No check ties totalQuantity to the sum of the
	 * other quantity fields.
	 */
	private String totalQuantity;
	private String before3MonthQuantity;
	private String before2MonthQuantity;
	private String before1MonthQuantity;
	private String nowQuantity;
	
	/**
	 * The amount fields mirror the quantity fields one for one: total, before3Month, before2Month,
	 * before1Month and now. They are likewise unparsed Strings, and no check ties totalAmount to
	 * the other amount fields.
	 */
	private String totalAmount;
	private String before3MonthAmount;
	private String before2MonthAmount;
	private String before1MonthAmount;
	private String nowAmount;
	
	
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
	public String getFeatureSeq1() {
		return featureSeq1;
	}
	public void setFeatureSeq1(String featureSeq1) {
		this.featureSeq1 = featureSeq1;
	}
	public String getFeatureValue1() {
		return featureValue1;
	}
	public void setFeatureValue1(String featureValue1) {
		this.featureValue1 = featureValue1;
	}
	public String getTotalQuantity() {
		return totalQuantity;
	}
	public void setTotalQuantity(String totalQuantity) {
		this.totalQuantity = totalQuantity;
	}
	public String getBefore3MonthQuantity() {
		return before3MonthQuantity;
	}
	public void setBefore3MonthQuantity(String before3MonthQuantity) {
		this.before3MonthQuantity = before3MonthQuantity;
	}
	public String getBefore2MonthQuantity() {
		return before2MonthQuantity;
	}
	public void setBefore2MonthQuantity(String before2MonthQuantity) {
		this.before2MonthQuantity = before2MonthQuantity;
	}
	public String getBefore1MonthQuantity() {
		return before1MonthQuantity;
	}
	public void setBefore1MonthQuantity(String before1MonthQuantity) {
		this.before1MonthQuantity = before1MonthQuantity;
	}
	public String getNowQuantity() {
		return nowQuantity;
	}
	public void setNowQuantity(String nowQuantity) {
		this.nowQuantity = nowQuantity;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getBefore3MonthAmount() {
		return before3MonthAmount;
	}
	public void setBefore3MonthAmount(String before3MonthAmount) {
		this.before3MonthAmount = before3MonthAmount;
	}
	public String getBefore2MonthAmount() {
		return before2MonthAmount;
	}
	public void setBefore2MonthAmount(String before2MonthAmount) {
		this.before2MonthAmount = before2MonthAmount;
	}
	public String getBefore1MonthAmount() {
		return before1MonthAmount;
	}
	public void setBefore1MonthAmount(String before1MonthAmount) {
		this.before1MonthAmount = before1MonthAmount;
	}
	public String getNowAmount() {
		return nowAmount;
	}
	public void setNowAmount(String nowAmount) {
		this.nowAmount = nowAmount;
	}
}
