/*
 * A competitor promotion noted on a visit, built on RetailInfo: plan week, user and shop code,
 * start and end days, a kind, and a picture kept as a separate path and file name. The four name
 * fields at the end have only getters, so nothing in this class fills them. They stay null unless
 * set from outside.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 拜访时采集的竞品促销活动(SL_HI_SR_RETAIL_INFO_PROM); 列表中另带服务器填写的销售总部, 办事处, 产品和等级名称
 */
public class Promotion extends RetailInfo {
	/**
	 * Plan week, kept beside RetailInfo's plan day. Like userId and shopCode it has only a setter,
	 * so these three are written here but never read back.
	 */
	private String planYW;
	private String userId;
	private String shopCode;
	private String startYMD;
	private String endYMD;
	private String promotionDivison;
	/**
	 * The picture's path and file name are held apart; nothing here joins them into one location.
	 */
	private String promotionPicturePath;
	private String promotionPictureFile;
	/**
	 * These four have no setters, so they read as null unless set from outside this class.
	 */
	private String subsidiaryName;
	private String officeName;
	private String productAbbr;
	private String shopGradeName;

	public void setPlanYW(String planYW) {
		this.planYW = planYW;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public String getStartYMD() {
		return startYMD;
	}

	public void setStartYMD(String startYMD) {
		this.startYMD = startYMD;
	}

	public String getEndYMD() {
		return endYMD;
	}

	public void setEndYMD(String endYMD) {
		this.endYMD = endYMD;
	}

	public String getPromotionDivison() {
		return promotionDivison;
	}

	public void setPromotionDivison(String promotionDivison) {
		this.promotionDivison = promotionDivison;
	}

	public String getPromotionPicturePath() {
		return promotionPicturePath;
	}

	public void setPromotionPicturePath(String promotionPicturePath) {
		this.promotionPicturePath = promotionPicturePath;
	}

	public String getPromotionPictureFile() {
		return promotionPictureFile;
	}

	public void setPromotionPictureFile(String promotionPictureFile) {
		this.promotionPictureFile = promotionPictureFile;
	}

	public String getSubsidiaryName() {
		return subsidiaryName;
	}

	public String getOfficeName() {
		return officeName;
	}

	public String getProductAbbr() {
		return productAbbr;
	}

	public String getShopGradeName() {
		return shopGradeName;
	}
}
