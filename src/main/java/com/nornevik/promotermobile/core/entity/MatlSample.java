/*
 * Mutable record of one material item linked to a shop, product and user, with counts, dates, a
 * period and picture details. Every field is a string except the long picture sequence. Each
 * getter and setter stores or returns its field unchanged. It does not implement Serializable, so
 * it cannot be put into an Intent extra or Bundle as a Serializable.
 */
package com.nornevik.promotermobile.core.entity;

/**
 * 功能: 促销员管理物料
 * 	– 비고: 促销员管理物料
 *
 */
public class MatlSample {

	private String no;
	private String shopId;
	private String productId;
	private String matlSeq;
	private String matlSampleSt;
	private String matlName;
	/**
	 * The count is text, so callers must parse it before arithmetic, and it may be null or
	 * non-numeric.
	 */
	private String arrivalCount;
	/**
	 * The date is held as a string whose format is not checked here.
	 */
	private String shopGrYMD;
	/**
	 * File, path and name of the picture are stored independently, and nothing here keeps them
	 * consistent.
	 */
	private String matlPictureFile;
	private String matlPicturePath;
	private String matlPictureNm;
	/**
	 * A primitive long reads 0 until set, whereas the string fields read null.
	 */
	private long matlPicSeq;
	private String userId;
	private String retnYMD;
	private String period;
	private String productName;
	private String displayId;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getMatlSeq() {
		return matlSeq;
	}

	public void setMatlSeq(String matlSeq) {
		this.matlSeq = matlSeq;
	}

	public String getMatlSampleSt() {
		return matlSampleSt;
	}

	public void setMatlSampleSt(String matlSampleSt) {
		this.matlSampleSt = matlSampleSt;
	}

	public String getMatlName() {
		return matlName;
	}

	public void setMatlName(String matlName) {
		this.matlName = matlName;
	}

	public String getArrivalCount() {
		return arrivalCount;
	}

	public void setArrivalCount(String arrivalCount) {
		this.arrivalCount = arrivalCount;
	}

	public String getShopGrYMD() {
		return shopGrYMD;
	}

	public void setShopGrYMD(String shopGrYMD) {
		this.shopGrYMD = shopGrYMD;
	}

	public long getMatlPicSeq() {
		return matlPicSeq;
	}

	public void setMatlPicSeq(long matlPicSeq) {
		this.matlPicSeq = matlPicSeq;
	}

	public String getMatlPicturePath() {
		return matlPicturePath;
	}

	public void setMatlPicturePath(String matlPicturePath) {
		this.matlPicturePath = matlPicturePath;
	}

	public String getMatlPictureFile() {
		return matlPictureFile;
	}

	public void setMatlPictureFile(String matlPictureFile) {
		this.matlPictureFile = matlPictureFile;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMatlPictureNm() {
		return matlPictureNm;
	}

	public void setMatlPictureNm(String matlPictureNm) {
		this.matlPictureNm = matlPictureNm;
	}

	public String getRetnYMD() {
		return retnYMD;
	}

	public void setRetnYMD(String retnYMD) {
		this.retnYMD = retnYMD;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDisplayId() {
		return displayId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	
}
