/*
 * Mutable row holder of six strings, each returned exactly as stored, with nothing checking for
 * null or empty values. shopTpName has a getter but no setter, so it can't be changed through this
 * class's methods.
 */
package com.nornevik.promotermobile.rcm.entity;

/**
 * One MCS shop row of the MCS shop search (the table reads its fields by name).
 */
public class MCSShopInfo {
	private String shopId;
	private String shopName;
	private String shopTpName;
	private String address;
	private String cityName;
	/**
	 * Use flag kept as text; no particular values are enforced here.
	 */
	private String useYN;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopTpName() {
		return shopTpName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getUseYN() {
		return useYN;
	}

	public void setUseYN(String useYN) {
		this.useYN = useYN;
	}
}
