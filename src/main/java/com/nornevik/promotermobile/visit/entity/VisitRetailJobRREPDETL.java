/*
 * Holds one detail row under a VisitRetailJobRREP entry, repeating its parent's key fields and
 * carrying repair codes with a separate name field. It is a plain bean whose accessors only store
 * and return values.
 */
package com.nornevik.promotermobile.visit.entity;

public class VisitRetailJobRREPDETL {
	private String visitPlanYmd;
	private String srId; 
	private String shopCd; 
	private String retailJobTp;
	
	private String hardwareRepairTp;
	/**
	 * A primitive long, so it reads 0 until set; repairGroupCodeNm is a String set on its own and
	 * never derived from this code.
	 */
	private long repairGroupCode;
	private String repairGroupCodeNm;
	/**
	 * productId and displayId also appear on the parent entry; nothing checks that the two agree.
	 */
	private String productId;
	private String displayId;
	/**
	 * repaireCode is a String, unlike repairGroupCode, and no check ties it to hardwareRepairTp.
	 */
	private String repaireCode;
	
	public String getVisitPlanYmd() {
		return visitPlanYmd;
	}
	public void setVisitPlanYmd(String visitPlanYmd) {
		this.visitPlanYmd = visitPlanYmd;
	}
	public String getSrId() {
		return srId;
	}
	public void setSrId(String srId) {
		this.srId = srId;
	}
	public String getShopCd() {
		return shopCd;
	}
	public void setShopCd(String shopCd) {
		this.shopCd = shopCd;
	}
	public String getRetailJobTp() {
		return retailJobTp;
	}
	public void setRetailJobTp(String retailJobTp) {
		this.retailJobTp = retailJobTp;
	}
	public String getHardwareRepairTp() {
		return hardwareRepairTp;
	}
	public void setHardwareRepairTp(String hardwareRepairTp) {
		this.hardwareRepairTp = hardwareRepairTp;
	}
	public long getRepairGroupCode() {
		return repairGroupCode;
	}
	public void setRepairGroupCode(long repairGroupCode) {
		this.repairGroupCode = repairGroupCode;
	}
	public String getRepairGroupCodeNm() {
		return repairGroupCodeNm;
	}
	public void setRepairGroupCodeNm(String repairGroupCodeNm) {
		this.repairGroupCodeNm = repairGroupCodeNm;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getDisplayId() {
		return displayId;
	}
	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
	public String getRepaireCode() {
		return repaireCode;
	}
	public void setRepaireCode(String repaireCode) {
		this.repaireCode = repaireCode;
	}

}
