/*
 * Holds one row of four String values: prodCd, modlCd, inv and no. The plain accessors store and
 * return each value unchanged, and unset fields stay null.
 */
package com.nornevik.promotermobile.other.entity;

public class BrshInvtInfo {

	private String prodCd;
	private String modlCd;
	private String inv;
	private String no;
	
	public String getProdCd() {
		return prodCd;
	}
	public void setProdCd(String prodCd) {
		this.prodCd = prodCd;
	}
	public String getModlCd() {
		return modlCd;
	}
	public void setModlCd(String modlCd) {
		this.modlCd = modlCd;
	}
	public String getInv() {
		return inv;
	}
	public void setInv(String inv) {
		this.inv = inv;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	
	
}
