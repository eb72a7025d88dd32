/*
 * Holds one visit task row for a VIP employee's shop: shop, visit date and user keys, a checklist
 * code and a checklist state each paired with a display name, a return code, and job, product and
 * stock-check type values. Every field is a String that stays null until set. No method derives or
 * validates anything, so a code and its name are kept in step only if the caller sets them
 * together.
 */
package com.nornevik.promotermobile.vipvisit.entity;

/**
 * VIP雇员商店的VisitTaskList,  LIST集合中项
 */
public class VisitTaskList {
	
	private String shopId;
	private String visitYmd;
	private String userId;
	private String srCheckListCode;
	private String srCheckListCodeName;
	private String srCheckListState;
	private String srCheckListStateName;
	/**
	 * This returnCode belongs to the row and is separate from the top-level returnCode on
	 * VisitTaskListResult.
	 */
	private String returnCode;
	private String jobtp;
	/**
	 * productType and stockCheckType are free strings, with no allowed values checked here.
	 */
	private String productType;
	private String  stockCheckType;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getVisitYmd() {
		return visitYmd;
	}

	public void setVisitYmd(String visitYmd) {
		this.visitYmd = visitYmd;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSrCheckListCode() {
		return srCheckListCode;
	}

	public void setSrCheckListCode(String srCheckListCode) {
		this.srCheckListCode = srCheckListCode;
	}

	public String getSrCheckListCodeName() {
		return srCheckListCodeName;
	}

	public void setSrCheckListCodeName(String srCheckListCodeName) {
		this.srCheckListCodeName = srCheckListCodeName;
	}

	public String getSrCheckListState() {
		return srCheckListState;
	}

	public void setSrCheckListState(String srCheckListState) {
		this.srCheckListState = srCheckListState;
	}

	public String getSrCheckListStateName() {
		return srCheckListStateName;
	}

	public void setSrCheckListStateName(String srCheckListStateName) {
		this.srCheckListStateName = srCheckListStateName;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getJobtp() {
		return jobtp;
	}

	public void setJobtp(String jobtp) {
		this.jobtp = jobtp;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getStockCheckType() {
		return stockCheckType;
	}

	public void setStockCheckType(String stockCheckType) {
		this.stockCheckType = stockCheckType;
	}

	

	
}
