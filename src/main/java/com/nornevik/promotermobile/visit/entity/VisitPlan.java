/*
 * Holds one user's visit plan for a planYW value: its status code and display name, upload and
 * read times, an approval sequence and the list of VisitPlanShop entries. The shop list starts
 * empty and grows through addVisitPlanShop, or is replaced wholesale by setVisitPlanShops.
 */
package com.nornevik.promotermobile.visit.entity;

import java.util.ArrayList;
import java.util.List;

public class VisitPlan {

	/**
	 * Status codes for planStatus; the setter does not check that a value is one of these, and
	 * planStatusName is set separately.
	 */
	public static String VISIT_PLAN_ST_REQUEST = "0001";
	public static String VISIT_PLAN_ST_COMPELETE = "0005";
	public static String VISIT_PLAN_ST_RETURN = "0003";
	public static String VISIT_PLAN_ST_DONE = "9004";
	public static String VISIT_PLAN_ST_UNEXEC = "9005";
	public static String VISIT_PLAN_ST_DRAFT = "9006";
	private String planYW;
	private String userId;
	private String planStatus;
	private String uploadDate;
	/**
	 * Primitive long, so it reads 0 until set.
	 */
	private long approvalSeq;
	private List<VisitPlanShop> visitPlanShops = new ArrayList<VisitPlanShop>();
	private String planStatusName;
	private String lastReadTime;
    private String newNotice;
    
	public String getPlanYW() {
		return planYW;
	}

	public void setPlanYW(String planYW) {
		this.planYW = planYW;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	

	public String getPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(String planStatus) {
		this.planStatus = planStatus;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public long getApprovalSeq() {
		return approvalSeq;
	}

	public void setApprovalSeq(long approvalSeq) {
		this.approvalSeq = approvalSeq;
	}

	public List<VisitPlanShop> getVisitPlanShops() {
		return visitPlanShops;
	}

	public void setVisitPlanShops(List<VisitPlanShop> visitPlanShops) {
		this.visitPlanShops = visitPlanShops;
	}

	/**
	 * Appends to whatever list is currently held, without checking for duplicates; if
	 * setVisitPlanShops stored null this throws NullPointerException, and a list that does not
	 * support add throws UnsupportedOperationException.
	 */
	public void addVisitPlanShop(VisitPlanShop shop) {
		this.visitPlanShops.add(shop);
	}

	public String getPlanStatusName() {
		return planStatusName;
	}

	public void setPlanStatusName(String planStatusName) {
		this.planStatusName = planStatusName;
	}

	public String getLastReadTime() {
		return lastReadTime;
	}

	public void setLastReadTime(String lastReadTime) {
		this.lastReadTime = lastReadTime;
	}

	public String getNewNotice() {
		return newNotice;
	}

	public void setNewNotice(String newNotice) {
		this.newNotice = newNotice;
	}
	

}
