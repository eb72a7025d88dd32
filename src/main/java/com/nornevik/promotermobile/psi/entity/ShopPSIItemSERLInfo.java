/*
 * Carries one serial-number capture for a shop item, together with result code and message fields.
 * All values are serializable text and null until set.
 */
package com.nornevik.promotermobile.psi.entity;

import java.io.Serializable;

/**
 * 
 * 封装待采集信息
 * 
 */

public class ShopPSIItemSERLInfo implements Serializable {
	/**
	 * This explicit version id stops Java serialization from computing one from the class shape.
	 */
	private static final long serialVersionUID = 1165602329154268363L;
	private String shopID = null; //门店CODE
	private String itemCD = null; //产品编码
	private String serlNO = null; //产品序列号
	private String memoTXT = null; //备忘录
	private String userID = null; //采集人ID号
	/**
	 * resultCode and resultMessage are set separately from the capture fields, and nothing here
	 * derives one from the other.
	 */
	private String resultCode = null;
	private String resultMessage = null;
	public String getShopID() {
		return shopID;
	}
	public void setShopID(String shopID) {
		this.shopID = shopID;
	}
	public String getItemCD() {
		return itemCD;
	}
	public void setItemCD(String itemCD) {
		this.itemCD = itemCD;
	}
	public String getSerlNO() {
		return serlNO;
	}
	/**
	 * The serial number is stored exactly as given, with no trimming, case change or format check.
	 */
	public void setSerlNO(String serlNO) {
		this.serlNO = serlNO;
	}
	public String getMemoTXT() {
		return memoTXT;
	}
	public void setMemoTXT(String memoTXT) {
		this.memoTXT = memoTXT;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultMessage() {
		return resultMessage;
	}
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
	
	
}
