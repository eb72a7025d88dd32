/*
 * A competitor's new model noted on a visit: the shared RetailInfo fields plus the day it started.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 拜访时采集的竞品新品(SL_HI_SR_RETAIL_INFO_NEWMODEL)
 */
public class NewProduct extends RetailInfo {
	private String startYMD;

	public String getStartYMD() {
		return startYMD;
	}

	public void setStartYMD(String startYMD) {
		this.startYMD = startYMD;
	}
}
