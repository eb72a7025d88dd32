/*
 * Plain holder of the Strings mktId, mktNm and prodCd, with getters and setters and no logic. Each
 * value is null until set.
 */
package com.nornevik.promotermobile.visit.entity;

public class MaketName {
	private String mktId;//mktId
	private String mktNm;//기본모델코드
	private String prodCd;//단말 사업부
	public String getMktId() {
		return mktId;
	}
	public void setMktId(String mktId) {
		this.mktId = mktId;
	}
	public String getMktNm() {
		return mktNm;
	}
	public void setMktNm(String mktNm) {
		this.mktNm = mktNm;
	}
	public String getProdCd() {
		return prodCd;
	}
	public void setProdCd(String prodCd) {
		this.prodCd = prodCd;
	}
	
}
