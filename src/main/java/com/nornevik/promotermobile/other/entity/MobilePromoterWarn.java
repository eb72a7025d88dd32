/*
 * Holds one warning entry as three Strings: warnYmd, warnType and warnTxt. The plain accessors
 * store and return each value unchanged, with no parsing.
 */
package com.nornevik.promotermobile.other.entity;

public class MobilePromoterWarn {

	private String warnYmd;
	private String warnType;
	private String warnTxt;

	public String getWarnYmd() {
		return warnYmd;
	}

	public void setWarnYmd(String warnYmd) {
		this.warnYmd = warnYmd;
	}

	public String getWarnType() {
		return warnType;
	}

	public void setWarnType(String warnType) {
		this.warnType = warnType;
	}

	public String getWarnTxt() {
		return warnTxt;
	}

	public void setWarnTxt(String warnTxt) {
		this.warnTxt = warnTxt;
	}

}
