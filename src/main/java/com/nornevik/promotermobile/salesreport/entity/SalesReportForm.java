/*
 * Carries the criteria for a sales report request: a shop name or Shop object, product and sales
 * types, a sales date, paging by page number and rows per page, and two int switches. Every member
 * is a plain accessor with no checks, so the int fields stay 0 until they are set.
 */
package com.nornevik.promotermobile.salesreport.entity;

import com.nornevik.promotermobile.core.entity.Shop;

public class SalesReportForm {
	private String shopName;
	private String prodType;
	private String salesType;
	private String salesDate;
	/**
	 * Page number and rows per page are stored as given. Nothing here checks their range or
	 * whether paging starts at 0 or 1.
	 */
	private int pageNo;
	private int pageDataCount;
	private Shop shop;
	private int weekOrMonthDivision;
	private int thisOrHistoryDivision;
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getProdType() {
		return prodType;
	}
	public void setProdType(String prodType) {
		this.prodType = prodType;
	}
	public String getSalesType() {
		return salesType;
	}
	public void setSalesType(String salesType) {
		this.salesType = salesType;
	}
	public String getSalesDate() {
		return salesDate;
	}
	public void setSalesDate(String salesDate) {
		this.salesDate = salesDate;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public int getPageDataCount() {
		return pageDataCount;
	}
	public void setPageDataCount(int pageDataCount) {
		this.pageDataCount = pageDataCount;
	}
	public int getWeekOrMonthDivision() {
		return weekOrMonthDivision;
	}
	public void setWeekOrMonthDivision(int weekOrMonthDivision) {
		this.weekOrMonthDivision = weekOrMonthDivision;
	}
	public int getThisOrHistoryDivision() {
		return thisOrHistoryDivision;
	}
	public void setThisOrHistoryDivision(int thisOrHistoryDivision) {
		this.thisOrHistoryDivision = thisOrHistoryDivision;
	}
	public Shop getShop() {
		return shop;
	}
	public void setShop(Shop shop) {
		this.shop = shop;
	}
	
	
	
	
}
