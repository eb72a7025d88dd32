/*
 * Extends BaseResult with per-brand promotion data (promotionYY, promotionDegree, brandCD and
 * brandNM), one nested PromotionResult and a list of further PromotionBrandResult objects, so one
 * instance can carry a single brand row, a list of them, or both.
 */
package com.nornevik.promotermobile.vocinput.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class PromotionBrandResult extends BaseResult {
	private String promotionYY;
	private String promotionDegree;
	private String brandCD;
	private String brandNM;
	private PromotionResult promotionResult;
	/**
	 * Its elements are the same type as this class, so results can nest to any depth, and each
	 * element carries all BaseResult fields as well; the list is null until set.
	 */
	private List<PromotionBrandResult> promotionBrandResult;
	
	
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
	public String getBrandCD() {
		return brandCD;
	}
	public void setBrandCD(String brandCD) {
		this.brandCD = brandCD;
	}
	public String getBrandNM() {
		return brandNM;
	}
	public void setBrandNM(String brandNM) {
		this.brandNM = brandNM;
	}
	public PromotionResult getPromotionResult() {
		return promotionResult;
	}
	public void setPromotionResult(PromotionResult promotionResult) {
		this.promotionResult = promotionResult;
	}
	public List<PromotionBrandResult> getPromotionBrandResult() {
		return promotionBrandResult;
	}
	public void setPromotionBrandResult(
			List<PromotionBrandResult> promotionBrandResult) {
		this.promotionBrandResult = promotionBrandResult;
	}
}
