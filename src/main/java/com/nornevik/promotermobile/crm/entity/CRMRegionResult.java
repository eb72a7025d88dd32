/*
 * Carries a region query result: three string values plus lists of CRMRegion and CRMBookSale
 * records, extending BaseResult.
 */
package com.nornevik.promotermobile.crm.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class CRMRegionResult extends BaseResult {
	private String checkYmd;
	private String postCd;
	private String regionType;
	/**
	 * Both lists start empty, so their getters return a non-null list until a setter replaces it.
	 * Getters hand out the stored list itself, so adding to it changes this result.
	 */
	private List<CRMRegion> crmRegions = new ArrayList<CRMRegion>();
	private List<CRMBookSale> crmBookSales = new ArrayList<CRMBookSale>();
	
	public String getCheckYmd() {
		return checkYmd;
	}
	public void setCheckYmd(String checkYmd) {
		this.checkYmd = checkYmd;
	}
	public List<CRMBookSale> getCrmBookSales() {
		return crmBookSales;
	}
	public void setCrmBookSales(List<CRMBookSale> crmBookSales) {
		this.crmBookSales = crmBookSales;
	}

	public List<CRMRegion> getCrmRegions() {
		return crmRegions;
	}
	public void setCrmRegions(List<CRMRegion> crmRegions) {
		this.crmRegions = crmRegions;
	}
	public String getRegionType() {
		return regionType;
	}
	public void setRegionType(String regionType) {
		this.regionType = regionType;
	}
	public String getPostCd() {
		return postCd;
	}
	public void setPostCd(String postCd) {
		this.postCd = postCd;
	}
	
}
