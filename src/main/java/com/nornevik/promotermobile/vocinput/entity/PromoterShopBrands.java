/*
 * Groups a list of PromoterShopBrand entries under the promotion fields promotionYY,
 * promotionDegree and promotionYMD, plus a brandCDAll string, as a mutable bean with no checks on
 * any value.
 */
package com.nornevik.promotermobile.vocinput.entity;

import java.util.List;

public class PromoterShopBrands {
	private String promotionYY;
	private String promotionDegree;
	private String promotionYMD;
	private String brandCDAll;
	/**
	 * The setter stores the caller's list itself and the getter returns it, so changes made
	 * through either side are seen by both; it is null until set.
	 */
	private List<PromoterShopBrand> promoterShopBrands;
	
	public String getPromotionYY() {
		return promotionYY;
	}
	public void setPromotionYY(String promotionYY) {
		this.promotionYY = promotionYY;
	}
	public String getPromotionDegree() {
		return promotionDegree;
	}
	public void setPromotionDegree(String promotionDegree) {
		this.promotionDegree = promotionDegree;
	}
	public String getPromotionYMD() {
		return promotionYMD;
	}
	public void setPromotionYMD(String promotionYMD) {
		this.promotionYMD = promotionYMD;
	}
	public String getBrandCDAll() {
		return brandCDAll;
	}
	public void setBrandCDAll(String brandCDAll) {
		this.brandCDAll = brandCDAll;
	}
	public List<PromoterShopBrand> getPromoterShopBrands() {
		return promoterShopBrands;
	}
	public void setPromoterShopBrands(
			List<PromoterShopBrand> promoterShopBrands) {
		this.promoterShopBrands = promoterShopBrands;
	}
}
