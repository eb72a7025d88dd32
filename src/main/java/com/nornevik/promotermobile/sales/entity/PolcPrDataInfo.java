/*
 * Holds one row of the PR sub list, carried in PolcDataInfoResult's PR list, as five strings: rno,
 * pay status, returnRmb, pr and its base year-month. Getters and setters store and return values
 * unchanged, with no parsing or checks.
 */
package com.nornevik.promotermobile.sales.entity;

public class PolcPrDataInfo {
	private String rno;
	private String paySt;
	private String returnRmb;
	private String pr;
	private String prBaseYm;

	public String getRno() {
		return rno;
	}

	public void setRno(String rno) {
		this.rno = rno;
	}

	public String getPrBaseYm() {
		return prBaseYm;
	}

	public void setPrBaseYm(String prBaseYm) {
		this.prBaseYm = prBaseYm;
	}

	public String getPr() {
		return pr;
	}

	public void setPr(String pr) {
		this.pr = pr;
	}

	public String getReturnRmb() {
		return returnRmb;
	}

	public void setReturnRmb(String returnRmb) {
		this.returnRmb = returnRmb;
	}

	public String getPaySt() {
		return paySt;
	}

	public void setPaySt(String paySt) {
		this.paySt = paySt;
	}
}
