/*
 * Mutable holder of rebate search criteria: baseYM, polcTP, polcModeTP, keyword, chnlID and brncID
 * as strings, plus pageNo and rows for paging. Getters and setters pass values through unchanged
 * with no validation.
 */
package com.nornevik.promotermobile.chnl.form;

public class RebateSearchForm {

	/**
	 * Each string criterion starts null until set, so an unset one reads as null rather than as an
	 * empty string.
	 */
	private String  baseYM     = null;
	private String  polcTP     = null;
	private String  polcModeTP = null;
	private String  keyword    = null;
	private String  chnlID     = null;
	private String  brncID     = null;
	/**
	 * pageNo and rows default to 0, so a caller that pages results must set both.
	 */
	private int     pageNo;     
	private int     rows;	
	
	public String getBaseYM() {
		return baseYM;
	}
	public void setBaseYM(String baseYM) {
		this.baseYM = baseYM;
	}
	public String getPolcTP() {
		return polcTP;
	}
	public void setPolcTP(String polcTP) {
		this.polcTP = polcTP;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	/**
	 * pageNo comes back exactly as it was stored, with no lower bound applied.
	 */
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
	public String getPolcModeTP() {
		return polcModeTP;
	}
	public void setPolcModeTP(String polcModeTP) {
		this.polcModeTP = polcModeTP;
	}
	
	
}
