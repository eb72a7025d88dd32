/*
 * Carries five String search criteria: invType, whLoc, prodCd, item and userId. Nothing is
 * validated, trimmed or defaulted, so empty strings are kept as given and unset fields stay null.
 */
package com.nornevik.promotermobile.other.entity;

public class BrshInvtSearchForm {
	private String invType;
	private String whLoc;
	private String prodCd;
	private String item;
	private String userId;
	

	public String getInvType() {
		return invType;
	}
	public void setInvType(String invType) {
		this.invType = invType;
	}
	public String getWhLoc() {
		return whLoc;
	}
	public void setWhLoc(String whLoc) {
		this.whLoc = whLoc;
	}
	public String getProdCd() {
		return prodCd;
	}
	public void setProdCd(String prodCd) {
		this.prodCd = prodCd;
	}
	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
