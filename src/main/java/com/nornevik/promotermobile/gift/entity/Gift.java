/*
 * Holds one material id and its quantity as plain strings with no checks, the element type of
 * GiftForm's gift list.
 */
package com.nornevik.promotermobile.gift.entity;

public class Gift {
	
	private String prmatId;
	
	private String qty; 

	public String getPrmatId() {
		return prmatId;
	}

	public void setPrmatId(String prmatId) {
		this.prmatId = prmatId;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}	
	
}
