/*
 * Plain data holder for one confirmation row: twenty-five String properties, each with a getter
 * and a setter that do no checking, plus a toString that prints every field. It is the element
 * type of the lists held by EdiConfResult and EdiConfSave, and RejectClickListener sends such a
 * list of checked rows.
 */
package com.nornevik.promotermobile.conf.entity;

public class EdiConfInfo {
	/**
	 * Every field is a String and starts as null; the no-argument constructor sets nothing, so
	 * unset values stay null.
	 */
	private String no;
	private String saleYmd;
	private String shopId;
	private String shopNm;
	private String prodCd;
	private String modlCd;
	private String saleTp;
	private String ttlQty;
	private String notConfQty;
	private String confQty;
	/**
	 * confQty and confQtyIni are independent fields, and setting one leaves the other unchanged.
	 */
	private String confQtyIni;
	private String modYn;
	private String prmtId;
	/**
	 * prmtIdIni is likewise independent of prmtId; neither setter touches the other field.
	 */
	private String prmtIdIni;
	private String prmtNm;
	private String regiId;
	private String regiDt;
	private String lastModDt;
	private String lastModId;
	private String maxModYn;
	private String confYmd;
	private String mdConfYmd;
	private String mdConfSt;
	private String mdConfStNm;
	private String mdRejtCnt;

	/**
	 * Creates an empty row, whose fields stay null until their setters run.
	 */
	public EdiConfInfo() {}

	public String getNo() {
		return no;
	}

	public void setNo(final String no) {
		// Stores the given reference as is, with no trimming or null check; the other setters work
		// the same way.
		this.no = no;
	}

	public String getSaleYmd() {
		return saleYmd;
	}

	public void setSaleYmd(final String saleYmd) {
		this.saleYmd = saleYmd;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(final String shopId) {
		this.shopId = shopId;
	}

	public String getShopNm() {
		return shopNm;
	}

	public void setShopNm(final String shopNm) {
		this.shopNm = shopNm;
	}

	public String getProdCd() {
		return prodCd;
	}

	public void setProdCd(final String prodCd) {
		this.prodCd = prodCd;
	}

	public String getModlCd() {
		return modlCd;
	}

	public void setModlCd(final String modlCd) {
		this.modlCd = modlCd;
	}

	public String getSaleTp() {
		return saleTp;
	}

	public void setSaleTp(final String saleTp) {
		this.saleTp = saleTp;
	}

	public String getTtlQty() {
		return ttlQty;
	}

	public void setTtlQty(final String ttlQty) {
		this.ttlQty = ttlQty;
	}

	public String getNotConfQty() {
		return notConfQty;
	}

	public void setNotConfQty(final String notConfQty) {
		this.notConfQty = notConfQty;
	}

	public String getConfQty() {
		return confQty;
	}

	public void setConfQty(final String confQty) {
		this.confQty = confQty;
	}

	public String getConfQtyIni() {
		return confQtyIni;
	}

	public void setConfQtyIni(final String confQtyIni) {
		this.confQtyIni = confQtyIni;
	}

	public String getModYn() {
		return modYn;
	}

	public void setModYn(final String modYn) {
		this.modYn = modYn;
	}

	public String getPrmtId() {
		return prmtId;
	}

	public void setPrmtId(final String prmtId) {
		this.prmtId = prmtId;
	}

	public String getPrmtIdIni() {
		return prmtIdIni;
	}

	public void setPrmtIdIni(final String prmtIdIni) {
		this.prmtIdIni = prmtIdIni;
	}

	public String getPrmtNm() {
		return prmtNm;
	}

	public void setPrmtNm(final String prmtNm) {
		this.prmtNm = prmtNm;
	}

	public String getRegiId() {
		return regiId;
	}

	public void setRegiId(final String regiId) {
		this.regiId = regiId;
	}

	public String getRegiDt() {
		return regiDt;
	}

	public void setRegiDt(final String regiDt) {
		this.regiDt = regiDt;
	}

	public String getLastModDt() {
		return lastModDt;
	}

	public void setLastModDt(final String lastModDt) {
		this.lastModDt = lastModDt;
	}

	public String getLastModId() {
		return lastModId;
	}

	public void setLastModId(final String lastModId) {
		this.lastModId = lastModId;
	}

	public String getMaxModYn() {
		return maxModYn;
	}

	public void setMaxModYn(final String maxModYn) {
		this.maxModYn = maxModYn;
	}

	public String getConfYmd() {
		return confYmd;
	}

	public void setConfYmd(final String confYmd) {
		this.confYmd = confYmd;
	}

	public String getMdConfYmd() {
		return mdConfYmd;
	}

	public void setMdConfYmd(final String mdConfYmd) {
		this.mdConfYmd = mdConfYmd;
	}

	public String getMdConfSt() {
		return mdConfSt;
	}

	public void setMdConfSt(final String mdConfSt) {
		this.mdConfSt = mdConfSt;
	}

	public String getMdConfStNm() {
		return mdConfStNm;
	}

	public void setMdConfStNm(final String mdConfStNm) {
		this.mdConfStNm = mdConfStNm;
	}

	public String getMdRejtCnt() {
		return mdRejtCnt;
	}

	public void setMdRejtCnt(final String mdRejtCnt) {
		this.mdRejtCnt = mdRejtCnt;
	}

	@Override
	public String toString() {
		// Joins every field in declaration order as name=value pairs inside brackets, with null
		// fields printed as the text null, so a fresh instance begins EdiConfInfo [no=null,
		// saleYmd=null and continues that way to mdRejtCnt=null].
		return "EdiConfInfo [no=" + no + ", saleYmd=" + saleYmd + ", shopId=" + shopId + ", shopNm=" + shopNm
								+ ", prodCd=" + prodCd + ", modlCd=" + modlCd + ", saleTp=" + saleTp + ", ttlQty=" + ttlQty
								+ ", notConfQty=" + notConfQty + ", confQty=" + confQty + ", confQtyIni=" + confQtyIni
								+ ", modYn=" + modYn + ", prmtId=" + prmtId + ", prmtIdIni=" + prmtIdIni + ", prmtNm=" + prmtNm
								+ ", regiId=" + regiId + ", regiDt=" + regiDt + ", lastModDt=" + lastModDt + ", lastModId="
								+ lastModId + ", maxModYn=" + maxModYn + ", confYmd=" + confYmd + ", mdConfYmd=" + mdConfYmd
								+ ", mdConfSt=" + mdConfSt + ", mdConfStNm=" + mdConfStNm + ", mdRejtCnt=" + mdRejtCnt + "]";
	}
}
