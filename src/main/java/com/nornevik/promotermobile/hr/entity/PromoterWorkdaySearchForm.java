/*
 * Plain holder for a promoter workday search: a base value and a user id, each with a getter and a
 * setter.
 */
package com.nornevik.promotermobile.hr.entity;

public class PromoterWorkdaySearchForm  {

	private String baseYw;
	private String userId;

	public String getBaseYw() {
		return baseYw;
	}

	public void setBaseYw(String baseYw) {
		this.baseYw = baseYw;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
