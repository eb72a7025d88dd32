/*
 * Search criteria holder with ten String properties and plain accessors. SearchClickListener fills
 * in the from and to dates in yyyyMMdd form, shopId, prodCd, dtlChkFlag and prmtNm, then hands the
 * form to a ListTask.
 */
package com.nornevik.promotermobile.conf.entity;

public class EdiConfSearchForm {
	/**
	 * Fields left unset stay null; SearchClickListener sets neither saleYmdFlag, item, userId nor
	 * shopNm.
	 */
	private String saleYmdFlag;
	/**
	 * fromDate and toDate are stored as given; SearchClickListener passes yyyyMMdd text, not the
	 * yyyy-MM-dd form shown on screen.
	 */
	private String fromDate;
	private String toDate;
	private String item;
	private String dtlChkFlag;
	private String userId;
	private String shopNm;
	private String shopId;
	private String prodCd;
	private String prmtNm;


	public String getSaleYmdFlag() {
		return saleYmdFlag;
	}

	public void setSaleYmdFlag(final String saleYmdFlag) {
		this.saleYmdFlag = saleYmdFlag;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(final String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(final String toDate) {
		this.toDate = toDate;
	}

	public String getItem() {
		return item;
	}

	public void setItem(final String item) {
		this.item = item;
	}

	public String getDtlChkFlag() {
		return dtlChkFlag;
	}

	public void setDtlChkFlag(final String dtlChkFlag) {
		this.dtlChkFlag = dtlChkFlag;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(final String userId) {
		this.userId = userId;
	}

	public String getShopNm() {
		return shopNm;
	}

	public void setShopNm(final String shopNm) {
		this.shopNm = shopNm;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(final String shopId) {
		this.shopId = shopId;
	}

	public String getProdCd() {
		return prodCd;
	}

	public void setProdCd(final String prodCd) {
		this.prodCd = prodCd;
	}

	public String getPrmtNm() {
		return prmtNm;
	}

	public void setPrmtNm(final String prmtNm) {
		this.prmtNm = prmtNm;
	}
}
