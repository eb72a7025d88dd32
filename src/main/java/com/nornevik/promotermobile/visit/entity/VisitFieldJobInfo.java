/*
 * Describes one field job record for a shop visit, extending BaseResult so the same object also
 * carries whatever result data that class adds. Several values come in pairs that are set on their
 * own: fieldJobTP with fieldJobTPName, problemYN with problemYNName, and shopCode alongside the
 * full Shop object. Nothing here derives one from the other, so whoever fills the object must keep
 * each pair consistent.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.system.entity.BaseResult;

public class VisitFieldJobInfo extends BaseResult {
	private String srId;
	private String fieldJobTP;
	private String problemYN;
	private String problemYNName;
	private String fieldJobDesc;
	private String fieldJobTPName;
	/**
	 * Path and file name are kept apart; nothing here joins them or checks that the file exists.
	 */
	private String shopPicturePath;
	private String shopPicturefile;
	private String shopCode;
	private String visitPlanYmd;
	/**
	 * Primitive long, so an unset sequence reads as 0 rather than null and cannot be told apart
	 * from an explicit 0.
	 */
	private long shopPictureSeq;
	private String planYW;
	/**
	 * Null until set and not filled from shopCode; getShop returns the stored reference, so edits
	 * to it change this object's shop.
	 */
	private Shop shop;
	private String uploadYN;
	private String uploadDate;
	/**
	 * operationName and key are free strings; this class neither checks nor builds them.
	 */
	private String operationName;
	private String key;

	public String getSrId() {
		return srId;
	}

	public void setSrId(String srId) {
		this.srId = srId;
	}

	public String getFieldJobTP() {
		return fieldJobTP;
	}

	public void setFieldJobTP(String fieldJobTP) {
		this.fieldJobTP = fieldJobTP;
	}

	public String getProblemYN() {
		return problemYN;
	}

	public void setProblemYN(String problemYN) {
		this.problemYN = problemYN;
	}

	public String getFieldJobDesc() {
		return fieldJobDesc;
	}

	public void setFieldJobDesc(String fieldJobDesc) {
		this.fieldJobDesc = fieldJobDesc;
	}

	public Shop getShop() {
		return shop;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}

	public String getFieldJobTPName() {
		return fieldJobTPName;
	}

	public void setFieldJobTPName(String fieldJobTPName) {
		this.fieldJobTPName = fieldJobTPName;
	}

	public String getShopPicturePath() {
		return shopPicturePath;
	}

	public void setShopPicturePath(String shopPicturePath) {
		this.shopPicturePath = shopPicturePath;
	}

	public String getShopPicturefile() {
		return shopPicturefile;
	}

	public void setShopPicturefile(String shopPicturefile) {
		this.shopPicturefile = shopPicturefile;
	}

	public String getVisitPlanYmd() {
		return visitPlanYmd;
	}

	public void setVisitPlanYmd(String visitPlanYmd) {
		this.visitPlanYmd = visitPlanYmd;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public long getShopPictureSeq() {
		return shopPictureSeq;
	}

	public void setShopPictureSeq(long shopPictureSeq) {
		this.shopPictureSeq = shopPictureSeq;
	}

	public String getPlanYW() {
		return planYW;
	}

	public void setPlanYW(String planYW) {
		this.planYW = planYW;
	}

	public String getProblemYNName() {
		return problemYNName;
	}

	public void setProblemYNName(String problemYNName) {
		this.problemYNName = problemYNName;
	}

	public String getUploadYN() {
		return uploadYN;
	}

	public void setUploadYN(String uploadYN) {
		this.uploadYN = uploadYN;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	

	

}
