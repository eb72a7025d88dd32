/*
 * Reports the outcome for one material, with id, name and a result code, and can nest another
 * instance of the same type.
 */
package com.nornevik.promotermobile.gift.entity;

import com.google.gson.annotations.SerializedName;
import com.nornevik.promotermobile.system.entity.BaseResult;

public class GiftResult extends BaseResult {
	
	private String prmatId;
	
	private String prmatName;
	
	// BaseResult的result是成败标志, Gson不允许同名字段, 结果代码以resultCode传送
	@SerializedName("resultCode")
	private String result;
	
	/**
	 * Same type as the enclosing class, so a result can wrap one further result; it is null unless
	 * set.
	 */
	private GiftResult giftResult;

	public String getPrmatId() {
		return prmatId;
	}

	public void setPrmatId(String prmatId) {
		this.prmatId = prmatId;
	}

	public String getPrmatName() {
		return prmatName;
	}

	public void setPrmatName(String prmatName) {
		this.prmatName = prmatName;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public GiftResult getGiftResult() {
		return giftResult;
	}

	public void setGiftResult(GiftResult giftResult) {
		this.giftResult = giftResult;
	}
}
