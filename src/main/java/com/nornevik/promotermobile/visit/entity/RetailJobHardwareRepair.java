/*
 * Pairs one shop with a repair-center type and one product group's code and name, as plain getters
 * and setters with no logic.
 */
package com.nornevik.promotermobile.visit.entity;

public class RetailJobHardwareRepair {
	private String shopId;				// 매장ID
	private String repairTp;			// 센터구분
	/**
	 * The code and its name are set separately, and nothing checks that they match.
	 */
	private String repairGoodGroupCD;	// 하드웨어 수리 가능 그룹 제품코드
	private String repairGoodGroupName;	// 하드웨어 수리 가능 그룹 제품명
	
	
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getRepairTp() {
		return repairTp;
	}
	public void setRepairTp(String repairTp) {
		this.repairTp = repairTp;
	}
	public String getRepairGoodGroupCD() {
		return repairGoodGroupCD;
	}
	public void setRepairGoodGroupCD(String repairGoodGroupCD) {
		this.repairGoodGroupCD = repairGoodGroupCD;
	}
	public String getRepairGoodGroupName() {
		return repairGoodGroupName;
	}
	public void setRepairGoodGroupName(String repairGoodGroupName) {
		this.repairGoodGroupName = repairGoodGroupName;
	}
	
}
