/*
 * Plain holder for one IMEI entry and seven companion strings, where each getter returns exactly
 * what its setter last stored and every field starts null with no checks on input.
 */
package com.nornevik.promotermobile.sample.entity;

/**
 * IMEI form entity
 */
public class ImeiForm {
	private String imei;
	private String imeiStatusCd;
	private String smplGrYmd;
	private String regId;
	private String prodCd;
	/**
	 * shopID matches the field name in SampleSearchForm, not the shopCD used by the other sample
	 * forms, so copying between them needs an explicit mapping.
	 */
	private String shopID;

	private String subsCd;

	/**
	 * 终端详情编号
	 */
	private String displayId;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImeiStatusCd() {
		return imeiStatusCd;
	}

	public void setImeiStatusCd(String imeiStatusCd) {
		this.imeiStatusCd = imeiStatusCd;
	}

	public String getSmplGrYmd() {
		return smplGrYmd;
	}

	public void setSmplGrYmd(String smplGrYmd) {
		this.smplGrYmd = smplGrYmd;
	}

	public String getRegId() {
		return regId;
	}

	public void setRegId(String regId) {
		this.regId = regId;
	}

	public String getProdCd() {
		return prodCd;
	}

	public void setProdCd(String prodCd) {
		this.prodCd = prodCd;
	}

	public String getShopID() {
		return shopID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public String getSubsCd() {
		return subsCd;
	}

	public void setSubsCd(String subsCd) {
		this.subsCd = subsCd;
	}

	public String getDisplayId() {
		return displayId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
}
