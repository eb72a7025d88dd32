/*
 * Holds one day's attendance: the work date, the check type, the shop, and for check-in and
 * check-out the client time and coordinates, all as Strings. Only workDate has a getter; the other
 * eight fields have only setters.
 */
package com.nornevik.promotermobile.vipvisit.entity;

/**
 * One day's check-in/check-out (签到) record: client times and GPS positions, kept in the
 * session until the day changes.
 */
public class CheckWorkDetail {
	/**
	 * workDate is the only value other code can read back from this object.
	 */
	private String workDate;
	/**
	 * The check type code is stored as given, and nothing here validates it.
	 */
	private String checkType;
	private String shopId;
	/**
	 * The check-in time and position are set as three separate values, so set all three together
	 * to keep them consistent.
	 */
	private String checkInClientDate;
	private String checkInLatitude;
	private String checkInLongitude;
	/**
	 * The check-out fields mirror the check-in fields and stay null until they are set.
	 */
	private String checkOutClientDate;
	private String checkOutLatitude;
	private String checkOutLongitude;

	public String getWorkDate() {
		return workDate;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setCheckInClientDate(String checkInClientDate) {
		this.checkInClientDate = checkInClientDate;
	}

	public void setCheckInLatitude(String checkInLatitude) {
		this.checkInLatitude = checkInLatitude;
	}

	public void setCheckInLongitude(String checkInLongitude) {
		this.checkInLongitude = checkInLongitude;
	}

	public void setCheckOutClientDate(String checkOutClientDate) {
		this.checkOutClientDate = checkOutClientDate;
	}

	public void setCheckOutLatitude(String checkOutLatitude) {
		this.checkOutLatitude = checkOutLatitude;
	}

	public void setCheckOutLongitude(String checkOutLongitude) {
		this.checkOutLongitude = checkOutLongitude;
	}
}
