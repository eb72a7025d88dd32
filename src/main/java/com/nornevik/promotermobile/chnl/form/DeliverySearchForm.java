/*
 * Serializable set of delivery search criteria with a keyword, paging values, an IMEI and the
 * dataSEQ, doNO, upldNO and shopId values. DeliverySearchTask passes it to
 * DeliveryService.queryDeliveryList.
 */
package com.nornevik.promotermobile.chnl.form;

import java.io.Serializable;

public class DeliverySearchForm implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized forms readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -6877452370046860610L;
	/**
	 * keyword and imei start null while doNO and shopId start empty, so an unset string field can
	 * be null or empty depending on which field it is.
	 */
	private String  keyword    = null;
	/**
	 * pageNo and rows are left at 0 until a caller sets them.
	 */
	private int     pageNo;
	private int     rows;	
	private String  imei       = null;
	/**
	 * dataSEQ and upldNO start at 0.
	 */
	private int     dataSEQ    = 0;
	private String  doNO       = "";
	private int  upldNO     = 0;
	private String  shopId        = "";	
	
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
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
	public String getImei() {
		return imei;
	}
	/**
	 * The setter's imeiNo argument is stored in the imei field.
	 */
	public void setImei(String imeiNo) {
		this.imei = imeiNo;
	}
	public int getDataSEQ() {
		return dataSEQ;
	}
	public void setDataSEQ(int dataSEQ) {
		this.dataSEQ = dataSEQ;
	}
	public String getDoNO() {
		return doNO;
	}
	public void setDoNO(String doNO) {
		this.doNO = doNO;
	}
	public int getUpldNO() {
		return upldNO;
	}
	public void setUpldNO(int upldNO) {
		this.upldNO = upldNO;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
}
