/*
 * Read-only holder: all five values are strings with getters only, so the coordinates must be
 * parsed to numbers before a map can use them.
 */
package com.nornevik.promotermobile.other.entity;

/**
 * 一个维修点: 名称, 地址, 电话和百度坐标(bd09ll, 文本形式).
 */
public class RepairShopItem {

	private String repairShopName;
	private String shopAdress;
	private String phoneNo;
	private String latitude;
	private String longitude;

	public String getRepairShopName() {
		return repairShopName;
	}

	public String getShopAdress() {
		return shopAdress;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
