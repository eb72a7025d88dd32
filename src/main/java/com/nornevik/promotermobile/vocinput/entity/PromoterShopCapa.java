/*
 * Carries one capaQty string for a promotion given by promotionYY, promotionDegree and
 * promotionYMD, in a mutable bean with one getter and setter per field; every value is a string,
 * so no number or date format is checked here.
 */
package com.nornevik.promotermobile.vocinput.entity;

public class PromoterShopCapa {
	private String promotionYY;
	private String promotionDegree;
	private String promotionYMD;
	private String capaQty;
	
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
	public String getCapaQty() {
		return capaQty;
	}
	public void setCapaQty(String capaQty) {
		this.capaQty = capaQty;
	}
}
