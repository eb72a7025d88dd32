/*
 * Holds one row of a weekly or monthly sales report as strings, with the period in salesWeek or
 * salesMonth, and some getters turn them into display text. The product and model getters show the
 * code ZTTL as 汇总. The amount, sales amount and two quantity getters parse the stored text and
 * format it with the shared pattern. The warning values and the SO_ fields are returned as stored,
 * and a row can hold a nested list of rows of its own type.
 */
package com.nornevik.promotermobile.salesreport.entity;

import java.text.DecimalFormat;
import java.util.List;

public class SalesWeekOrMonthListResult {
	/**
	 * Same pattern as the daily result: comma grouping and at most two decimals, so 2500 reads as
	 * 2,500 and 7.25 as 7.25; transient keeps it out of Java serialization.
	 */
	private final transient DecimalFormat df=new DecimalFormat("###,##0.##");
	private String salesWeek;
	private String model;
	private String productId;
	private String amount;
	private String salesAmount;
	private String salesMonth;
	private String shopName;
	private String shopId;
	private String fotaQty;
	private String bakaSaleQty;
	List<SalesWeekOrMonthListResult> salesWeekOrMonthListResult;
	private String SO_CHK_ST;
	private String SO_SI_CHK_ST;
	private String SO_ST_CHK_ST;
	private String SO_FOTA_CHK_ST;
	private String warnAmount;
	private String warnSalesAmount;
	
	
	/**
	 * @return the warnAmount
	 */
	public String getWarnAmount() {
		// Returned as stored, unlike getAmount and getSalesAmount, which format their values.
		return warnAmount;
	}
	/**
	 * @param warnAmount the warnAmount to set
	 */
	public void setWarnAmount(String warnAmount) {
		this.warnAmount = warnAmount;
	}
	/**
	 * @return the warnSalesAmount
	 */
	public String getWarnSalesAmount() {
		return warnSalesAmount;
	}
	/**
	 * @param warnSalesAmount the warnSalesAmount to set
	 */
	public void setWarnSalesAmount(String warnSalesAmount) {
		this.warnSalesAmount = warnSalesAmount;
	}
	/**
	 * @return the sO_CHK_ST
	 */
	public String getSO_CHK_ST() {
		return SO_CHK_ST;
	}
	/**
	 * @param sO_CHK_ST the sO_CHK_ST to set
	 */
	public void setSO_CHK_ST(String sO_CHK_ST) {
		SO_CHK_ST = sO_CHK_ST;
	}
	/**
	 * @return the sO_SI_CHK_ST
	 */
	public String getSO_SI_CHK_ST() {
		return SO_SI_CHK_ST;
	}
	/**
	 * @param sO_SI_CHK_ST the sO_SI_CHK_ST to set
	 */
	public void setSO_SI_CHK_ST(String sO_SI_CHK_ST) {
		SO_SI_CHK_ST = sO_SI_CHK_ST;
	}
	/**
	 * @return the sO_ST_CHK_ST
	 */
	public String getSO_ST_CHK_ST() {
		return SO_ST_CHK_ST;
	}
	/**
	 * @param sO_ST_CHK_ST the sO_ST_CHK_ST to set
	 */
	public void setSO_ST_CHK_ST(String sO_ST_CHK_ST) {
		SO_ST_CHK_ST = sO_ST_CHK_ST;
	}
	/**
	 * @return the sO_FOTA_CHK_ST
	 */
	public String getSO_FOTA_CHK_ST() {
		return SO_FOTA_CHK_ST;
	}
	/**
	 * @param sO_FOTA_CHK_ST the sO_FOTA_CHK_ST to set
	 */
	public void setSO_FOTA_CHK_ST(String sO_FOTA_CHK_ST) {
		SO_FOTA_CHK_ST = sO_FOTA_CHK_ST;
	}
	public String getProductId(){
		// The code ZTTL is shown as 汇总; any other id is returned as stored.
		if (productId.equals("ZTTL")) {
			return "汇总";
		}
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getSalesWeek() {
		return salesWeek;
	}
	public void setSalesWeek(String salesWeek) {
		this.salesWeek = salesWeek;
	}
	public String getSalesMonth() {
		return salesMonth;
	}
	public void setSalesMonth(String salesMonth) {
		this.salesMonth = salesMonth;
	}
	public String getModel(){
		if(model.equals("ZTTL")){
			return "汇总";
		}
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}

	public String getAmount() {
		
		// new Double(String) parses the text on every read, so an empty or non-numeric amount
		// throws NumberFormatException here; 98765 becomes 98,765.
		return df.format(new Double(amount).doubleValue());
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getSalesAmount() {
		// Formatted the same way as getAmount: 1234.5 reads as 1,234.5.
		return df.format(new Double(salesAmount).doubleValue());
	}
	public void setSalesAmount(String salesAmount) {
		this.salesAmount = salesAmount;
	}
	public List<SalesWeekOrMonthListResult> getSalesWeekOrMonthListResult() {
		return salesWeekOrMonthListResult;
	}
	public void setSalesWeekOrMonthListResult(
			List<SalesWeekOrMonthListResult> salesWeekOrMonthListResult) {
		this.salesWeekOrMonthListResult = salesWeekOrMonthListResult;
	}
	
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getFotaQty() {
		// Quantities are parsed as float before formatting; float keeps whole numbers exact only
		// up to 16,777,216, so larger counts are rounded to a nearby float first, while 3 reads as
		// 3.
		return df.format(new Float(fotaQty).floatValue());
	}
	public void setFotaQty(String fotaQty) {
		this.fotaQty = fotaQty;
	}
	public String getBakaSaleQty() {
		// Parsed and formatted like getFotaQty: 1200 reads as 1,200.
		return df.format(new Float(bakaSaleQty).floatValue());
	}
	public void setBakaSaleQty(String bakaSaleQty) {
		this.bakaSaleQty = bakaSaleQty;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
}
