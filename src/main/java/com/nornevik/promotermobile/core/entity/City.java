/*
 * Plain city record with an id, a name and a tier code and name; the two tier fields can be set
 * but have no getters here.
 */
package com.nornevik.promotermobile.core.entity;

/**
 * City of the CD_APP_CITY table; cityLevel is its tier code (STAT_CD).
 */
public class City {
	private String cityId;
	private String cityName;
	private String cityLevel;
	private String cityLevelName;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCityLevel(String cityLevel) {
		this.cityLevel = cityLevel;
	}

	public void setCityLevelName(String cityLevelName) {
		this.cityLevelName = cityLevelName;
	}
}
