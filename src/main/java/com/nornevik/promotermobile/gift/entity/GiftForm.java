/*
 * Collects the input of a gift form: a combined material id string, a list of Gift lines, a gift
 * type, and promotion year, degree and date. Every field is a plain string or list, stored and
 * returned as set, with no parsing or checks.
 */
package com.nornevik.promotermobile.gift.entity;

import java.util.List;

public class GiftForm {

	private String prmatIdAll;
	
	private List<Gift> giftlist;
	
	private String promoterGiftType;	
	
	private String promotionYY;
	
	private String promotionDegree;
	
	private String promotionYMD;

	public String getPrmatIdAll() {
		return prmatIdAll;
	}

	public void setPrmatIdAll(String prmatIdAll) {
		this.prmatIdAll = prmatIdAll;
	}

	/**
	 * Returns the stored list itself, so changes made through it by a caller show in this form.
	 */
	public List<Gift> getGiftlist() {
		return giftlist;
	}

	public void setGiftlist(List<Gift> giftlist) {
		this.giftlist = giftlist;
	}

	public String getPromoterGiftType() {
		return promoterGiftType;
	}

	public void setPromoterGiftType(String promoterGiftType) {
		this.promoterGiftType = promoterGiftType;
	}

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

	/**
	 * Unlike GiftDetailResult, this date is returned exactly as stored, with no format conversion.
	 */
	public String getPromotionYMD() {
		return promotionYMD;
	}

	public void setPromotionYMD(String promotionYMD) {
		this.promotionYMD = promotionYMD;
	}
}
