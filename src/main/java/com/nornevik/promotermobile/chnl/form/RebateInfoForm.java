/*
 * Mutable holder of rebate lookup criteria: fourteen string fields (polcID, itemNO, secnNO,
 * polcModeTP, chnlID, brncID, gerpProdCD, polcSaleTP, mcsModlCD, mcsModlGR, polcModlGR, frYMD,
 * toYMD, baseYM) plus pageNo and rows for paging. Each getter and setter returns or stores its
 * value unchanged, with no checks or conversion.
 */
package com.nornevik.promotermobile.chnl.form;

/**
 * Unlike DeliverySearchForm, this class is not Serializable.
 */
public class RebateInfoForm {
	
	/**
	 * Each string criterion starts null, so a field that was never set reads as null rather than
	 * as an empty string.
	 */
	private String polcID     = null;
	private String itemNO     = null;
	private String secnNO     = null;
	private String polcModeTP = null;
	private String chnlID     = null; 
	private String brncID     = null;
	private String gerpProdCD = null;
	private String polcSaleTP = null;
	private String mcsModlCD  = null;
	private String mcsModlGR  = null;
	private String polcModlGR = null;
	/**
	 * frYMD and toYMD are plain strings with no format check and no check of their order.
	 */
	private String frYMD      = null;
	private String toYMD      = null;
	private String baseYM     = null;
	
	/**
	 * pageNo and rows stay 0 until set, so callers that page results must set both.
	 */
	private int    pageNo;
	private int    rows; 

	public String getPolcID() {
		return polcID;
	}
	/**
	 * No setter trims or validates its input.
	 */
	public void setPolcID(String polcID) {
		this.polcID = polcID;
	}
	public String getItemNO() {
		return itemNO;
	}
	public void setItemNO(String itemNO) {
		this.itemNO = itemNO;
	}
	public String getSecnNO() {
		return secnNO;
	}
	public void setSecnNO(String secnNO) {
		this.secnNO = secnNO;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public String getPolcModeTP() {
		return polcModeTP;
	}
	public void setPolcModeTP(String polcModeTP) {
		this.polcModeTP = polcModeTP;
	}
	public String getChnlID() {
		return chnlID;
	}
	public void setChnlID(String chnlID) {
		this.chnlID = chnlID;
	}
	public String getBrncID() {
		return brncID;
	}
	public void setBrncID(String brncID) {
		this.brncID = brncID;
	}
	public String getGerpProdCD() {
		return gerpProdCD;
	}
	public void setGerpProdCD(String gerpProdCD) {
		this.gerpProdCD = gerpProdCD;
	}
	public String getPolcSaleTP() {
		return polcSaleTP;
	}
	public void setPolcSaleTP(String polcSaleTP) {
		this.polcSaleTP = polcSaleTP;
	}
	public String getMcsModlCD() {
		return mcsModlCD;
	}
	public void setMcsModlCD(String mcsModlCD) {
		this.mcsModlCD = mcsModlCD;
	}
	public String getMcsModlGR() {
		return mcsModlGR;
	}
	public void setMcsModlGR(String mcsModlGR) {
		this.mcsModlGR = mcsModlGR;
	}
	public String getPolcModlGR() {
		return polcModlGR;
	}
	public void setPolcModlGR(String polcModlGR) {
		this.polcModlGR = polcModlGR;
	}
	public String getFrYMD() {
		return frYMD;
	}
	public void setFrYMD(String frYMD) {
		this.frYMD = frYMD;
	}
	public String getToYMD() {
		return toYMD;
	}
	public void setToYMD(String toYMD) {
		this.toYMD = toYMD;
	}
	public String getBaseYM() {
		return baseYM;
	}
	public void setBaseYM(String baseYM) {
		this.baseYM = baseYM;
	}
	
}
