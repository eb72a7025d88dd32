/*
 * One shop in one day of a visit plan. It holds the plan week and day, the Shop, a description,
 * plan status and upload flag, then the visit status, its name and the check-in and check-out
 * times. The visit status, its name and both times have only getters, while planStatus and
 * uploadYN have only setters. So within this class the first group is only read and the second
 * only written.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.core.entity.Shop;

/**
 * 拜访计划中某一天的一家门店, 带该次拜访的状态和CheckIn/CheckOut时间
 */
public class VisitPlanShop {
	private String planYW;
	private String planYMD;
	private Shop shop;
	private String planDescription;
	private String planStatus;
	private String uploadYN;
	private String visitStatus;
	private String visitStatusName;
	/**
	 * Check-in and check-out times are kept as text; nothing here parses them or compares them.
	 */
	private String checkInDate;
	private String checkOutDate;

	public String getPlanYW() {
		return planYW;
	}

	public void setPlanYW(String planYW) {
		this.planYW = planYW;
	}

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

	public String getPlanDescription() {
		return planDescription;
	}

	public void setPlanDescription(String planDescription) {
		this.planDescription = planDescription;
	}

	public void setPlanStatus(String planStatus) {
		this.planStatus = planStatus;
	}

	public void setUploadYN(String uploadYN) {
		this.uploadYN = uploadYN;
	}

	public String getVisitStatus() {
		return visitStatus;
	}

	public String getVisitStatusName() {
		return visitStatusName;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}
}
