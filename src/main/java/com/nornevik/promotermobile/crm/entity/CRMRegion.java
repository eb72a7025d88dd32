/*
 * Plain holder filled through setters or by Gson. regionName has only a setter and is read back
 * solely through toString.
 */
package com.nornevik.promotermobile.crm.entity;

/**
 * CRM地区: 省(PROV), 市(CITY)或区县(DIST), 及其上级地区. toString返回名称, 供下拉框显示.
 */
public class CRMRegion {
	private String regionId;
	private String regionName;
	private String regionType;
	private String parentRegionId;

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getRegionType() {
		return regionType;
	}

	public void setRegionType(String regionType) {
		this.regionType = regionType;
	}

	public String getParentRegionId() {
		return parentRegionId;
	}

	public void setParentRegionId(String parentRegionId) {
		this.parentRegionId = parentRegionId;
	}

	@Override
	public String toString() {
		return regionName;
	}
}
