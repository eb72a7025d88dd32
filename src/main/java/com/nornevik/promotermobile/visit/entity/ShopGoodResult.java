/*
 * Holds one goods row for a shop: row number, product code, group name, good code and name, and
 * quantity. All are Strings with plain accessors. The class is Serializable so instances can pass
 * through Java serialization.
 */
package com.nornevik.promotermobile.visit.entity;

import java.io.Serializable;

public class ShopGoodResult implements Serializable {
	/**
	 * With this explicit UID, Java serialization skips its computed class hash. Streams written
	 * before a field change still load as long as the UID stays the same, with new fields coming
	 * back null. Changing the UID makes earlier streams fail to load.
	 */
	private static final long serialVersionUID = 6907717602585292122L;
	
	private String rno;
	private String prodCD;
	private String goodGPNM;
	private String goodCD;
	private String goodNM;
	/**
	 * The quantity is a String, so callers must parse it before doing arithmetic.
	 */
	private String goodQTY;
	
	public String getRno() {
		return rno;
	}
	public void setRno(String rno) {
		this.rno = rno;
	}
	public String getProdCD() {
		return prodCD;
	}
	public void setProdCD(String prodCD) {
		this.prodCD = prodCD;
	}
	public String getGoodGPNM() {
		return goodGPNM;
	}
	public void setGoodGPNM(String goodGPNM) {
		this.goodGPNM = goodGPNM;
	}
	public String getGoodCD() {
		return goodCD;
	}
	public void setGoodCD(String goodCD) {
		this.goodCD = goodCD;
	}
	public String getGoodNM() {
		return goodNM;
	}
	public void setGoodNM(String goodNM) {
		this.goodNM = goodNM;
	}
	public String getGoodQTY() {
		return goodQTY;
	}
	public void setGoodQTY(String goodQTY) {
		this.goodQTY = goodQTY;
	}	
}
