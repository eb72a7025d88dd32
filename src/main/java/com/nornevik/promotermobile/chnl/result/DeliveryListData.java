/*
 * Holds one row of a delivery document listing as display strings, each starting as "" rather than
 * null; getDocKey packs the whole row into one identifying string.
 */
package com.nornevik.promotermobile.chnl.result;

import java.io.Serializable;

public class DeliveryListData implements Serializable {

	/**
	 * 직렬화
	 */
	private static final long serialVersionUID = 8288714234926897534L;

	private String docNO = "";
	private String shopId = "";
	private String shopNM = "";
	private String statusNM = "";
	private String statusCD = "";
	private String amt = "";

	public String getDocNO() {
		return docNO;
	}

	public void setDocNO(String docNO) {
		this.docNO = docNO;
	}

	public String getShopNM() {
		return shopNM;
	}

	public void setShopNM(String shopNM) {
		this.shopNM = shopNM;
	}

	public String getStatusNM() {
		return statusNM;
	}

	public void setStatusNM(String statusNM) {
		this.statusNM = statusNM;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getStatusCD() {
		return statusCD;
	}

	public void setStatusCD(String statusCD) {
		this.statusCD = statusCD;
	}

	/**
	 * Joins all six fields with "&" in a fixed order, so two rows share a key only when every
	 * field matches; for example docNO "D1" and amt "100" with the rest empty gives "D1&&&&100&".
	 */
	public String getDocKey() {
		return docNO + "&" + shopNM + "&" + statusNM + "&" + statusCD + "&"
				+ amt + "&" + shopId;
	}
}
