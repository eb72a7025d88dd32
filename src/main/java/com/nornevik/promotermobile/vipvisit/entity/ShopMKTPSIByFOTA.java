/*
 * Holds one row of a ShopMKTPSIByFOTA query result for one shop and market model. Every value is
 * stored as a String, and the composite key is rebuilt from shopId and marketModelName on each
 * read.
 */
package com.nornevik.promotermobile.vipvisit.entity;

/**
 * ShopMKTPSIByFOTA 返回结果中项
 */
public class ShopMKTPSIByFOTA {
	
	/** 门店@市场机型名 */
	private String shopIdMaktName;
	
	private String shopId;
	private String marketModelName;
	private String itemName;
	private String itemColor;
	private String pVal;
	private String sVal;
	private String ival;
	private String wosVal;
	
	/**
	 * 返回 门店@市场机型名，
	 * 使得缓存数据与当前门店，机型匹配
	 * @return
	 */
	public String getShopIdMaktName() {
		// Recomputed and written back on each call, so a value given to setShopIdMaktName is
		// replaced by the next read. For example, shopId "S01" with marketModelName "M1" gives
		// "S01@M1", and a null part is rendered as "null".
		this.shopIdMaktName = shopId + "@" + marketModelName;
		return this.shopIdMaktName;
	}
	
	/**
	 * @param shopIdMaktName
	 */
	public void setShopIdMaktName(String shopIdMaktName) {
		// A value stored here lasts only until getShopIdMaktName is next called.
		this.shopIdMaktName = shopIdMaktName;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getMarketModelName() {
		return marketModelName;
	}
	public void setMarketModelName(String marketModelName) {
		this.marketModelName = marketModelName;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemColor() {
		return itemColor;
	}
	public void setItemColor(String itemColor) {
		this.itemColor = itemColor;
	}
	public String getpVal() {
		return pVal;
	}
	public void setpVal(String pVal) {
		this.pVal = pVal;
	}
	public String getsVal() {
		return sVal;
	}
	public void setsVal(String sVal) {
		this.sVal = sVal;
	}
	public String getIval() {
		return ival;
	}
	public void setIval(String ival) {
		this.ival = ival;
	}
	public String getWosVal() {
		return wosVal;
	}
	public void setWosVal(String wosVal) {
		this.wosVal = wosVal;
	}
}
