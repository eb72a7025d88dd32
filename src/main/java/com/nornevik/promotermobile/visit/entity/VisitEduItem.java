/*
 * Holds one detail entry of the list kept in VisitEdu, as seven strings that are each null until
 * set. It repeats vistEduTp, visitPlanYMD and shopId from VisitEdu, but nothing here keeps those
 * copies equal to the parent's values.
 */
package com.nornevik.promotermobile.visit.entity;

public class VisitEduItem {

	private String vistEduTp;
	private String visitPlanYMD;
	private String srId;
	private String shopId;
	private String vistEduTpDetl;
	private String vistEduTpDetlNm;
	/**
	 * Free-form string; no set of allowed values is enforced in this class.
	 */
	private String flag;
	
	public String getVisitPlanYMD() {
		return visitPlanYMD;
	}

	public void setVisitPlanYMD(String visitPlanYMD) {
		this.visitPlanYMD = visitPlanYMD;
	}

	public String getSrId() {
		return srId;
	}

	public void setSrId(String srId) {
		this.srId = srId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getVistEduTpDetl() {
		return vistEduTpDetl;
	}

	public void setVistEduTpDetl(String vistEduTpDetl) {
		this.vistEduTpDetl = vistEduTpDetl;
	}

	public String getVistEduTp() {
		return vistEduTp;
	}

	public void setVistEduTp(String vistEduTp) {
		this.vistEduTp = vistEduTp;
	}

	public String getVistEduTpDetlNm() {
		return vistEduTpDetlNm;
	}

	public void setVistEduTpDetlNm(String vistEduTpDetlNm) {
		this.vistEduTpDetlNm = vistEduTpDetlNm;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
