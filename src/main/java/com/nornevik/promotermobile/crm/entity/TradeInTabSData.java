/*
 * Serializable record of string fields for one entry, each null until set. Accessors are plain
 * except getSaleYMD, which reformats an eight-character stored value on read while the setter
 * keeps the raw text.
 */
package com.nornevik.promotermobile.crm.entity;

import com.nornevik.promotermobile.util.StringUtils;

import java.io.Serializable;

public class TradeInTabSData implements Serializable {
	/**
	 * Java serialization rejects a stream whose version id differs from this one, so keep it
	 * stable across compatible field changes.
	 */
	private static final long serialVersionUID = -7398703867890758419L;

	private String imei=null;// imei code

	private String prodCD=null;// 商品ID

	private String collID=null;

	private String giftTP=null;

	private String saleYMD=null;// 销售日期

	private String prodTP=null;// 商品型号

	private String moblieIMGPath=null;

	private String custNM=null;// 用户姓名

	private String mobileNO=null;// 电话号码
	
	public TradeInTabSData() {

		super();

	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getProdCD() {
		return prodCD;
	}

	public void setProdCD(String prodCD) {
		this.prodCD = prodCD;
	}

	public String getCollID() {
		return collID;
	}

	public void setCollID(String collID) {
		this.collID = collID;
	}

	public String getGiftTP() {
		return giftTP;
	}

	public void setGiftTP(String giftTP) {
		this.giftTP = giftTP;
	}

	// 8位日期(yyyyMMdd)格式化为yyyy-MM-dd，其他原样返回
	public String getSaleYMD() {
		// Length is checked only when isEmpty returns false. Digits are not checked, so any eight
		// characters are split 4-2-2: "12345678" becomes "1234-56-78", while "1234567" comes back
		// unchanged.
		if (!StringUtils.isEmpty(saleYMD) && saleYMD.length() == 8) {
			return saleYMD.substring(0, 4) + "-" + saleYMD.substring(4,6) + "-"
					+ saleYMD.substring(6);
		} else
			return saleYMD;
	}

	public void setSaleYMD(String saleYMD) {
		this.saleYMD = saleYMD;
	}

	public String getMoblieIMGPath() {
		return moblieIMGPath;
	}

	public void setMoblieIMGPath(String moblieIMGPath) {
		this.moblieIMGPath = moblieIMGPath;
	}

	public String getCustNM() {
		return custNM;
	}

	public void setCustNM(String custNM) {
		this.custNM = custNM;
	}

	public String getMobileNO() {
		return mobileNO;
	}

	public void setMobileNO(String mobileNO) {
		this.mobileNO = mobileNO;
	}

	public String getProdTP() {
		return prodTP;
	}

	public void setProdTP(String prodTP) {
		this.prodTP = prodTP;
	}

}
