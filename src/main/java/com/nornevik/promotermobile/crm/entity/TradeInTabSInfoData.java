/*
 * Serializable record of string fields for an imei entry: product type, collID, gift type and
 * name, image file and path, and shop id. Every field starts null and is only stored and returned
 * by its accessors.
 */
package com.nornevik.promotermobile.crm.entity;

import java.io.Serializable;

public class TradeInTabSInfoData  implements Serializable{
	/**
	 * Java serialization refuses streams written with a different version id, so keep this value
	 * unless the serialized fields change incompatibly.
	 */
	private static final long serialVersionUID = 4196231211897640011L;

	private String imei=null;// imei code

	private String prodTP=null;// Product Type

	private String collID=null;

	private String giftTP=null;// Gift Type

	private String giftNM=null;// Gift 이름

	private String imgFile=null;// Image명

	private String imgPath=null;// Image 경로

	private String shopID=null;
		
	public TradeInTabSInfoData(){
		
		super();
	}
	
	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getProdTP() {
		return prodTP;
	}

	/**
	 * The parameter is spelled ProdTP but still assigns the prodTP field through this.
	 */
	public void setProdTP(String ProdTP) {
		this.prodTP = ProdTP;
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

	public String getImgFile() {
		return imgFile;
	}

	public void setImgFile(String imgFile) {
		this.imgFile = imgFile;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getShopID() {
		return shopID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public String getGiftNM() {
		return giftNM;
	}

	public void setGiftNM(String giftNM) {
		this.giftNM = giftNM;
	}

}
