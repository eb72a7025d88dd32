package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.core.entity.Shop;

/**
 * 拜访时采集的竞品促销活动(SL_HI_SR_RETAIL_INFO_PROM); 列表中另带服务器填写的销售总部, 办事处, 产品和等级名称
 */
public class Promotion {
	private String planYMD;
	private Shop shop;
	private String productId;
	private String displayId;
	private int infoNO;
	private String brandCD;
	private String brandName;
	private String modelCD;
	private String memo;
	private String key;
	private String planYW;
	private String userId;
	private String shopCode;
	private String startYMD;
	private String endYMD;
	private String promotionDivison;
	private String promotionPicturePath;
	private String promotionPictureFile;
	private String subsidiaryName;
	private String officeName;
	private String productAbbr;
	private String shopGradeName;

	public String getPlanYMD() {
		return planYMD;
	}

	public void setPlanYMD(String planYMD) {
		this.planYMD = planYMD;
	}

	public Shop getShop() {
		return shop;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getDisplayId() {
		return displayId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	public int getInfoNO() {
		return infoNO;
	}

	public void setInfoNO(int infoNO) {
		this.infoNO = infoNO;
	}

	public String getBrandCD() {
		return brandCD;
	}

	public void setBrandCD(String brandCD) {
		this.brandCD = brandCD;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getModelCD() {
		return modelCD;
	}

	public void setModelCD(String modelCD) {
		this.modelCD = modelCD;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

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
