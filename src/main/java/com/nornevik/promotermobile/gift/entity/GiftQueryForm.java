package com.nornevik.promotermobile.gift.entity;

/**
 * Query range of the gift list and detail, both dates as yyyy-MM-dd text.
 */
public class GiftQueryForm {

	private String fromDate;

	private String toDate;

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
}
