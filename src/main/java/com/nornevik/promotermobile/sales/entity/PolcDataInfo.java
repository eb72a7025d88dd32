/*
 * Holds the header of one polc as plain strings: base year-month, type, id, title, start and end
 * dates, amount, a key and three retail price figures. Each getter and setter stores or returns
 * the value unchanged, with no parsing or validation, so dates and amounts keep whatever text
 * format the source gave them.
 */
package com.nornevik.promotermobile.sales.entity;

public class PolcDataInfo {
	private String baseYm;// 年月
	private String polcType;//类型
	private String polcId;
	private String polcTitle;
	private String startDate;//开始日期
	private String endDate;//结束日期
	/**
	 * The amount is text, so it must be parsed before any sum or comparison.
	 */
	private String polcAmt;
	private String key;

	/**
	 * The three price fields are independent strings; nothing here derives the gap from the old
	 * and new prices or keeps them consistent, so a caller that changes one must set the others
	 * itself.
	 */
	private String oldPrceRrp;//原零售价
	private String newPrceRrp;//新零售价
	private String gapPrceRrp;//差价

	public String getOldPrceRrp() {
		return oldPrceRrp;
	}

	public void setOldPrceRrp(String oldPrceRrp) {
		this.oldPrceRrp = oldPrceRrp;
	}

	public String getNewPrceRrp() {
		return newPrceRrp;
	}

	public void setNewPrceRrp(String newPrceRrp) {
		this.newPrceRrp = newPrceRrp;
	}

	public String getGapPrceRrp() {
		return gapPrceRrp;
	}

	public void setGapPrceRrp(String gapPrceRrp) {
		this.gapPrceRrp = gapPrceRrp;
	}

	public String getBaseYm() {
		return baseYm;
	}

	public void setBaseYm(String baseYm) {
		this.baseYm = baseYm;
	}

	public String getPolcId() {
		return polcId;
	}

	public void setPolcId(String polcId) {
		this.polcId = polcId;
	}

	public String getPolcTitle() {
		return polcTitle;
	}

	public void setPolcTitle(String polcTitle) {
		this.polcTitle = polcTitle;
	}

	public String getPolcType() {
		return polcType;
	}

	public void setPolcType(String polcType) {
		this.polcType = polcType;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPolcAmt() {
		return polcAmt;
	}

	public void setPolcAmt(String polcAmt) {
		this.polcAmt = polcAmt;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
