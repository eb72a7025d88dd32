/*
 * Holds one record for a shop, user and plan date: up to three model entries, each with a sale
 * quantity and brand, plus a memo and upload state. The three entries are numbered fields rather
 * than a list. Slot n's modelCDn, saleQtyn, brandCDn and brandNamen belong together by index only.
 * Every value passes through a setter unchanged, and nothing is computed from other fields.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.core.entity.Shop;

public class MarketInfo {
	/**
	 * The Shop is kept by reference, so changes made to it elsewhere are visible through getShop.
	 */
	private Shop shop;
	private String userId;
	/**
	 * planYMD and planYW are separate Strings, and the class never derives one from the other.
	 * Callers must keep the two consistent.
	 */
	private String planYMD;
	private String displayId;//기본모델코드
	private String productId;//단말사업부
	private String productAbbr;//제품 축약어
	/**
	 * Adding a fourth slot means new fields and accessors for model, quantity, brand code and
	 * brand name, and every caller must be updated to handle them.
	 */
	private String modelCD1;//출시모델 코드1
	private String modelCD2;//출시모델 코드2
	private String modelCD3;//출시모델 코드3
	/**
	 * The quantities are primitive ints, so an unused slot reads as 0. A quantity of zero cannot
	 * be told apart from an empty slot.
	 */
	private int saleQty1;//조정판매수 1
	private int saleQty2;//조정판매수 2
	private int saleQty3;//조정판매수 3
	private String memo;//비고
	/**
	 * Both upload fields are Strings. Setting one never updates the other.
	 */
	private String uploadYN;//업로드 여부
	private String uploadDate;//업로드 일자
	private String planYW;
	private String key;//키값
	private String brandCD1;//브랜드코드1
	private String brandName1;//브랜드명1
	private String brandCD2;//브랜드코드2
	private String brandName2;//브랜드명2
	private String brandCD3;//브랜드코드3
	private String brandName3;//브랜드명3
	public String getPlanYMD() {
		return planYMD;
	}
	public void setPlanYMD(String planYMD) {
		this.planYMD = planYMD;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public Shop getShop() {
		return shop;
	}
	public void setShop(Shop shop) {
		this.shop = shop;
	}
	public String getModelCD1() {
		return modelCD1;
	}
	public void setModelCD1(String modelCD1) {
		this.modelCD1 = modelCD1;
	}
	public String getModelCD2() {
		return modelCD2;
	}
	public void setModelCD2(String modelCD2) {
		this.modelCD2 = modelCD2;
	}
	public String getModelCD3() {
		return modelCD3;
	}
	public void setModelCD3(String modelCD3) {
		this.modelCD3 = modelCD3;
	}
	public int getSaleQty1() {
		return saleQty1;
	}
	public void setSaleQty1(int saleQty1) {
		this.saleQty1 = saleQty1;
	}
	public int getSaleQty2() {
		return saleQty2;
	}
	public void setSaleQty2(int saleQty2) {
		this.saleQty2 = saleQty2;
	}
	public int getSaleQty3() {
		return saleQty3;
	}
	public void setSaleQty3(int saleQty3) {
		this.saleQty3 = saleQty3;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getUploadYN() {
		return uploadYN;
	}
	public void setUploadYN(String uploadYN) {
		this.uploadYN = uploadYN;
	}
	public String getUploadDate() {
		return uploadDate;
	}
	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}
	public String getPlanYW() {
		return planYW;
	}
	public void setPlanYW(String planYW) {
		this.planYW = planYW;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getBrandCD1() {
		return brandCD1;
	}
	public void setBrandCD1(String brandCD1) {
		this.brandCD1 = brandCD1;
	}
	public String getBrandName1() {
		return brandName1;
	}
	public void setBrandName1(String brandName1) {
		this.brandName1 = brandName1;
	}
	public String getBrandCD2() {
		return brandCD2;
	}
	public void setBrandCD2(String brandCD2) {
		this.brandCD2 = brandCD2;
	}
	public String getBrandName2() {
		return brandName2;
	}
	public void setBrandName2(String brandName2) {
		this.brandName2 = brandName2;
	}
	public String getBrandCD3() {
		return brandCD3;
	}
	public void setBrandCD3(String brandCD3) {
		this.brandCD3 = brandCD3;
	}
	public String getBrandName3() {
		return brandName3;
	}
	public void setBrandName3(String brandName3) {
		this.brandName3 = brandName3;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getDisplayId() {
		return displayId;
	}
	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
	public String getProductAbbr() {
		return productAbbr;
	}
	public void setProductAbbr(String productAbbr) {
		this.productAbbr = productAbbr;
	}
	
}
