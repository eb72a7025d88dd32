/*
 * Result object carrying two lists on top of whatever BaseResult holds; both lists start null
 * rather than empty, so callers must check before iterating.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class SpclSaleAreaResult extends BaseResult{
	/**
	 * Package-private, so code in this package can bypass the accessors.
	 */
	List<RetailJobHardwareRepair> retailJobHardwareRepairs;
	List<SpclSaleArea> spclSaleAreas;
	public List<SpclSaleArea> getSpclSaleAreas() {
		return spclSaleAreas;
	}
	public void setSpclSaleAreas(List<SpclSaleArea> spclSaleAreas) {
		this.spclSaleAreas = spclSaleAreas;
	}
	public List<RetailJobHardwareRepair> getRetailJobHardwareRepairs() {
		return retailJobHardwareRepairs;
	}
	public void setRetailJobHardwareRepairs(
			List<RetailJobHardwareRepair> retailJobHardwareRepairs) {
		this.retailJobHardwareRepairs = retailJobHardwareRepairs;
	}

}
