/*
 * Fields shared by the competitor records collected on a visit; NewProduct, PriceChange and
 * Promotion extend it. It holds the plan day, the shop, product and display ids, an info number,
 * brand code and name, model code, memo and a key. Each field has a plain getter and setter with
 * no checks.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.core.entity.Shop;

/**
 * 拜访时采集的竞品信息(新品, 调价, 促销)共有的项目
 */
public class RetailInfo {
	private String planYMD;
	/**
	 * Held as a Shop object. getShop returns the same reference it was given, so a change made
	 * through it is seen by every holder.
	 */
	private Shop shop;
	private String productId;
	private String displayId;
	/**
	 * An int, so an info number that was never set reads as 0.
	 */
	private int infoNO;
	private String brandCD;
	private String brandName;
	private String modelCD;
	private String memo;
	private String key;

	public String getPlanYMD() {
		return planYMD;
	}

	public void setPlanYMD(String planYMD) {
		this.planYMD = planYMD;
	}

	public Shop getShop() {
		return shop;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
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

	public int getInfoNO() {
		return infoNO;
	}

	public void setInfoNO(int infoNO) {
		this.infoNO = infoNO;
	}

	public String getBrandCD() {
		return brandCD;
	}

	public void setBrandCD(String brandCD) {
		this.brandCD = brandCD;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getModelCD() {
		return modelCD;
	}

	public void setModelCD(String modelCD) {
		this.modelCD = modelCD;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
