/*
 * A plain mutable record of string fields, each with a matching getter and setter and no
 * validation, conversion or defaults, so every field stays null until set. The first group of
 * fields describes a document: its sequence, number, type code and name, title, state, request and
 * completion dates, reason and file path. The second group holds the requester id, product code,
 * shop address and shop id. SipApprovalResult keeps these objects both as a list and as a single
 * instance.
 */
package com.nornevik.promotermobile.sipaprv.entity;

public class SipApproval {
	
	private String aprvDocSeq;
	private String aprvDocNo;
	private String aprvDocTpCd;
	private String aprvDocTpCdNm;
	private String titlNm;
	private String aprvDocSt;	
	/**
	 * Dates are kept as plain strings and are never parsed here, so their format is whatever the
	 * caller stores.
	 */
	private String aprvDocReqDt;
	private String aprvDocCompDt;
	private String aprvDocTpCdSep;
	private String aprvDocTpCdNmSep;
	private String aprvDocStNm;
	private String dispOrdProcStNm;
	/**
	 * Row number is also stored as text, not as an int, so no numeric ordering or range is
	 * enforced.
	 */
	private String rownum;
	private String reason;
	private String filePath;
	
	/**
	 * A second group of fields follows, holding requester, product and shop identifiers next to
	 * the document fields.
	 */
	private String aprvReqId;
	private String prodCd;
	private String shopAddrTxt;	
	private String shopId;
	
	public String getAprvDocSeq() {
		return aprvDocSeq;
	}
	public void setAprvDocSeq(String aprvDocSeq) {
		this.aprvDocSeq = aprvDocSeq;
	}
	public String getAprvDocNo() {
		return aprvDocNo;
	}
	public void setAprvDocNo(String aprvDocNo) {
		this.aprvDocNo = aprvDocNo;
	}
	public String getAprvDocTpCd() {
		return aprvDocTpCd;
	}
	public void setAprvDocTpCd(String aprvDocTpCd) {
		this.aprvDocTpCd = aprvDocTpCd;
	}
	public String getAprvDocTpCdNm() {
		return aprvDocTpCdNm;
	}
	public void setAprvDocTpCdNm(String aprvDocTpCdNm) {
		this.aprvDocTpCdNm = aprvDocTpCdNm;
	}
	public String getTitlNm() {
		return titlNm;
	}
	public void setTitlNm(String titlNm) {
		this.titlNm = titlNm;
	}
	public String getAprvDocSt() {
		return aprvDocSt;
	}
	public void setAprvDocSt(String aprvDocSt) {
		this.aprvDocSt = aprvDocSt;
	}
	public String getAprvDocReqDt() {
		return aprvDocReqDt;
	}
	public void setAprvDocReqDt(String aprvDocReqDt) {
		this.aprvDocReqDt = aprvDocReqDt;
	}
	public String getAprvDocCompDt() {
		return aprvDocCompDt;
	}
	public void setAprvDocCompDt(String aprvDocCompDt) {
		this.aprvDocCompDt = aprvDocCompDt;
	}
	public String getAprvDocTpCdSep() {
		return aprvDocTpCdSep;
	}
	public void setAprvDocTpCdSep(String aprvDocTpCdSep) {
		this.aprvDocTpCdSep = aprvDocTpCdSep;
	}
	public String getAprvDocTpCdNmSep() {
		return aprvDocTpCdNmSep;
	}
	public void setAprvDocTpCdNmSep(String aprvDocTpCdNmSep) {
		this.aprvDocTpCdNmSep = aprvDocTpCdNmSep;
	}
	public String getAprvDocStNm() {
		return aprvDocStNm;
	}
	public void setAprvDocStNm(String aprvDocStNm) {
		this.aprvDocStNm = aprvDocStNm;
	}
	public String getDispOrdProcStNm() {
		return dispOrdProcStNm;
	}
	public void setDispOrdProcStNm(String dispOrdProcStNm) {
		this.dispOrdProcStNm = dispOrdProcStNm;
	}
	public String getRownum() {
		return rownum;
	}
	public void setRownum(String rownum) {
		this.rownum = rownum;
	}
	public String getReason() {
		return reason;
	}	
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}	
	public String getAprvReqId() {
		return aprvReqId;
	}
	public void setAprvReqId(String aprvReqId) {
		this.aprvReqId = aprvReqId;
	}
	public String getProdCd() {
		return prodCd;
	}
	public void setProdCd(String prodCd) {
		this.prodCd = prodCd;
	}
	public String getShopAddrTxt() {
		return shopAddrTxt;
	}
	public void setShopAddrTxt(String shopAddrTxt) {
		this.shopAddrTxt = shopAddrTxt;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
