/*
 * Holds one shop row as text: ids, name, entry date, status, products, type, coordinates, address
 * and phone. Most accessors store and return the field unchanged. Two getters derive values
 * instead: getShopIdName joins id and name with @, and getShopEnterDate converts the stored date
 * text to another pattern through DateUtil.
 */
package com.nornevik.promotermobile.shop.entity;

import com.nornevik.promotermobile.util.DateUtil;

public class ShopListItem {
	private String shopId;
	private String shopName;
	private String shopEnterDate;
	private String status;
	private String hypermarketName;
	private String productList;
	
	private String subsidiaryId; // 卖场ID
	private String officeId; // 营业所ID
	private String shopType; // 门店类型
	/**
	 * Kept as strings; nothing here parses or range-checks the coordinates.
	 */
	private String longitude;
	private String latitude;
	private String streetAdress;
	private String phone;
	
	public String getShopId() {
		return shopId;
	}
	
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
	public String getShopName() {
		return shopName;
	}

	/**
	 * 组合用: shopId@shopName (渠道门店列表的行标记)
	 */
	public String getShopIdName() {
		// Either part that is null appears as the text null: id S01 with a null name gives
		// S01@null.
		return shopId + "@" + shopName;
	}
	
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	public String getShopEnterDate() {
		// The raw field is never returned. Text in yyyyMMdd form is parsed, then printed as
		// yyyy-MM-dd, with dashes after the four-digit year and the two-digit month. Null or
		// malformed input is handled by DateUtil.
		return DateUtil.formatDate("yyyy-MM-dd", DateUtil.parseDate(shopEnterDate, "yyyyMMdd"));
	}
	
	public void setShopEnterDate(String shopEnterDate) {
		// Stored as given; the pattern is only applied when the getter parses it.
		this.shopEnterDate = shopEnterDate;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getHypermarketName() {
		return hypermarketName;
	}
	
	public void setHypermarketName(String hypermarketName) {
		this.hypermarketName = hypermarketName;
	}
	
	public String getProductList() {
		return productList;
	}
	
	public void setProductList(String productList) {
		this.productList = productList;
	}
	
	public String getSubsidiaryId() {
		return subsidiaryId;
	}
	
	public void setSubsidiaryId(String subsidiaryId) {
		this.subsidiaryId = subsidiaryId;
	}
	
	public String getOfficeId() {
		return officeId;
	}
	
	public void setOfficeId(String officeId) {
		this.officeId = officeId;
	}
	
	public String getShopType() {
		return shopType;
	}
	
	public void setShopType(String shopType) {
		this.shopType = shopType;
	}
	
	public String getLongitude() {
		return longitude;
	}
	
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public String getLatitude() {
		return latitude;
	}
	
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	public String getStreetAdress() {
		return streetAdress;
	}
	
	public void setStreetAdress(String streetAdress) {
		this.streetAdress = streetAdress;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
}
