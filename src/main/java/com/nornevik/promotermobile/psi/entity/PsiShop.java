/*
 * Holds shopNm, shopId, regnNm and sorgNm as text with plain accessors, each null until set.
 * PsiDataInfoResult carries a list of these in shops.
 */
package com.nornevik.promotermobile.psi.entity;

/**
 * shop详细信息
 * 
 */
public class PsiShop {
	private String shopNm;
	private String shopId;
	private String regnNm;
	private String sorgNm;

	public String getShopNm() {
		return shopNm;
	}

	public void setShopNm(String shopNm) {
		this.shopNm = shopNm;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getRegnNm() {
		return regnNm;
	}

	public void setRegnNm(String regnNm) {
		this.regnNm = regnNm;
	}

	public String getSorgNm() {
		return sorgNm;
	}

	public void setSorgNm(String sorgNm) {
		this.sorgNm = sorgNm;
	}

}
