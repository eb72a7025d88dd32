/*
 * Holds one row of the zhe-rang sub list, carried in PolcDataInfoResult's zhe-rang list. It has
 * seven string fields: rno, base year-month, polc number and the approval polc's id, title, date
 * and status. Getters and setters pass values through unchanged.
 */
package com.nornevik.promotermobile.sales.entity;

public class PolcZheRangDataInfo {
	private String rno;
	private String polcBaseYm;
	private String polcNumber;
	private String aprvPolcId;
	private String aprvPolcTitle;
	/**
	 * aprvDate is kept as text in whatever format it arrived, so a date comparison must parse it
	 * first.
	 */
	private String aprvDate;
	/**
	 * aprvSt is a raw string, and no set of allowed status values is enforced here.
	 */
	private String aprvSt;

	public String getRno() {
		return rno;
	}

	public void setRno(String rno) {
		this.rno = rno;
	}

	public String getPolcBaseYm() {
		return polcBaseYm;
	}

	public void setPolcBaseYm(String polcBaseYm) {
		this.polcBaseYm = polcBaseYm;
	}

	public String getPolcNumber() {
		return polcNumber;
	}

	public void setPolcNumber(String polcNumber) {
		this.polcNumber = polcNumber;
	}

	public String getAprvPolcId() {
		return aprvPolcId;
	}

	public void setAprvPolcId(String aprvPolcId) {
		this.aprvPolcId = aprvPolcId;
	}

	public String getAprvPolcTitle() {
		return aprvPolcTitle;
	}

	public void setAprvPolcTitle(String aprvPolcTitle) {
		this.aprvPolcTitle = aprvPolcTitle;
	}

	public String getAprvDate() {
		return aprvDate;
	}

	public void setAprvDate(String aprvDate) {
		this.aprvDate = aprvDate;
	}

	public String getAprvSt() {
		return aprvSt;
	}

	public void setAprvSt(String aprvSt) {
		this.aprvSt = aprvSt;
	}


}
