/*
 * Extends BaseResult with the span of one promotion, given by promotionYY, promotionDegree,
 * promotionYMD and promotionEndYMD, plus a result code string that Gson reads from the resultCode
 * key.
 */
package com.nornevik.promotermobile.vocinput.entity;

import com.google.gson.annotations.SerializedName;
import com.nornevik.promotermobile.system.entity.BaseResult;

public class PromotionResult extends BaseResult {
	private String promotionYY;
	private String promotionDegree;
	private String promotionYMD;
	private String promotionEndYMD;
	// BaseResult的result是成败标志, Gson不允许同名字段, 结果代码以resultCode传送
	@SerializedName("resultCode")
	private String result;
	/**
	 * Nests one more PromotionResult of the same type, null until set, so a response can wrap the
	 * promotion record one level down.
	 */
	private PromotionResult promotionResult;
	
	/**
	 * Returns the resultCode string of this class, not the success flag inherited from BaseResult.
	 */
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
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
	public String getPromotionYMD() {
		return promotionYMD;
	}
	public void setPromotionYMD(String promotionYMD) {
		this.promotionYMD = promotionYMD;
	}
	public PromotionResult getPromotionResult() {
		return promotionResult;
	}
	public void setPromotionResult(PromotionResult promotionResult) {
		this.promotionResult = promotionResult;
	}
	public String getPromotionEndYMD() {
		return promotionEndYMD;
	}
	public void setPromotionEndYMD(String promotionEndYMD) {
		this.promotionEndYMD = promotionEndYMD;
	}
}
