/*
 * Shop details: name, id, subsidiary, city, street address, size, entry and opening dates, phone,
 * status and type. All are text, and there are getters only, no setters.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 商场详细信息(VisitShopInfoActivity按字段名显示)
 */
public class ShopInfo {
	private String shopName;
	private String shopId;
	private String subsidiaryName;
	private String cityName;
	/**
	 * The field and its getter share the spelling Adress, so any rename must change both together.
	 */
	private String streetAdress;
	private String shopSize;
	private String shopEnterDate;
	private String shopPhoneNumber;
	private String status;
	private String shopType;
	private String shopOpenYmd;

	public String getShopName() {
		return shopName;
	}

	public String getShopId() {
		return shopId;
	}

	public String getSubsidiaryName() {
		return subsidiaryName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getStreetAdress() {
		return streetAdress;
	}

	public String getShopSize() {
		return shopSize;
	}

	public String getShopEnterDate() {
		return shopEnterDate;
	}

	public String getShopPhoneNumber() {
		return shopPhoneNumber;
	}

	public String getStatus() {
		return status;
	}

	public String getShopType() {
		return shopType;
	}

	public String getShopOpenYmd() {
		return shopOpenYmd;
	}
}
