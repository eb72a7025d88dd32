/*
 * A competitor's price change noted on a visit: the shared RetailInfo fields plus the day of the
 * change and the prices before and after it.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 拜访时采集的竞品调价(SL_HI_SR_RETAIL_INFO_PRC)
 */
public class PriceChange extends RetailInfo {
	private String changeYMD;
	/**
	 * Both prices are doubles, so each reads as 0.0 when it was never set.
	 */
	private double beforePrice;
	private double afterPrice;

	public String getChangeYMD() {
		return changeYMD;
	}

	public void setChangeYMD(String changeYMD) {
		this.changeYMD = changeYMD;
	}

	public double getBeforePrice() {
		return beforePrice;
	}

	public void setBeforePrice(double beforePrice) {
		this.beforePrice = beforePrice;
	}

	public double getAfterPrice() {
		return afterPrice;
	}

	public void setAfterPrice(double afterPrice) {
		this.afterPrice = afterPrice;
	}
}
