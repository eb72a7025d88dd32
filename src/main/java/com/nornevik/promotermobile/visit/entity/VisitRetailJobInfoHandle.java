/*
 * Records one handling step taken on a retail job, with who handled it and when, plus the
 * confirmation given afterwards with its type code and label. It is a plain bean that does not
 * extend BaseResult, and its fields are only stored and returned.
 */
package com.nornevik.promotermobile.visit.entity;

public class VisitRetailJobInfoHandle{
	/**
	 * A primitive long, so it reads 0 until set.
	 */
	private long handleNO;
	private String shopId;
	private String userId;
	private String handleDescription;
	/**
	 * The field and its accessors are all spelled handelDate; renaming the accessors changes
	 * public method names, so a rename has to cover all three together.
	 */
	private String handelDate;
	private String handleUserId;
	private String handleUserName;
	private String planYMD;
	private String retailJobTP;
	private String productId;
	
	
	private String confirmDate;
	private String confirmDescription;
	private String confirmTP;
	private String confirmTPName;
	private String lastModifyDate;
	public String getPlanYMD() {
		return planYMD;
	}
	public void setPlanYMD(String planYMD) {
		this.planYMD = planYMD;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getRetailJobTP() {
		return retailJobTP;
	}
	public void setRetailJobTP(String retailJobTP) {
		this.retailJobTP = retailJobTP;
	}
	public long getHandleNO() {
		return handleNO;
	}
	public void setHandleNO(long handleNO) {
		this.handleNO = handleNO;
	}
	public String getHandelDate() {
		return handelDate;
	}
	public void setHandelDate(String handelDate) {
		this.handelDate = handelDate;
	}
	public String getHandleUserId() {
		return handleUserId;
	}
	public void setHandleUserId(String handleUserId) {
		this.handleUserId = handleUserId;
	}
	public String getHandleUserName() {
		return handleUserName;
	}
	public void setHandleUserName(String handleUserName) {
		this.handleUserName = handleUserName;
	}
	public String getHandleDescription() {
		return handleDescription;
	}
	public void setHandleDescription(String handleDescription) {
		this.handleDescription = handleDescription;
	}
	public String getConfirmTP() {
		return confirmTP;
	}
	public void setConfirmTP(String confirmTP) {
		this.confirmTP = confirmTP;
	}
	public String getConfirmDescription() {
		return confirmDescription;
	}
	public void setConfirmDescription(String confirmDescription) {
		this.confirmDescription = confirmDescription;
	}
	public String getConfirmDate() {
		return confirmDate;
	}
	public void setConfirmDate(String confirmDate) {
		this.confirmDate = confirmDate;
	}
	
	public String getLastModifyDate() {
		return lastModifyDate;
	}
	public void setLastModifyDate(String lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}
	/**
	 * Codes for confirmTP. They use the same strings as the status codes of VisitRetailJobInfo but
	 * belong to a different field, so a value means something only alongside the field it came
	 * from. confirmTPName is set separately and is never derived from these codes.
	 */
	public static final String CONFIRM_TP_OK = "0001";
	public static final String CONFIRM_TP_TODO = "0002";
	
	public String getConfirmTPName() {
		return confirmTPName;
	}
	public void setConfirmTPName(String confirmTPName) {
		this.confirmTPName = confirmTPName;
	}
	
	public String getProductId() {
        return productId;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }
    private String displayId;
    public String getDisplayId() {
        return displayId;
    }
    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }
	
}
