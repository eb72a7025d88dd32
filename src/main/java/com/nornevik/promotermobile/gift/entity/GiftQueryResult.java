/*
 * Bundles the parts of one gift query response under BaseResult: search rows, per-material
 * results, one PromotionResult and detail rows. Each list is held as given and may be null when
 * never set; nothing here fills or checks them.
 */
package com.nornevik.promotermobile.gift.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.vocinput.entity.PromotionResult;

import java.util.List;

public class GiftQueryResult extends BaseResult {
	
	/**
	 * Summary rows with shop and promoter quantities per material.
	 */
	private List<GiftSearchResult> giftSearchResults;
	
	private List<GiftResult> giftResults;
	
	private PromotionResult promotionResult;
	
	/**
	 * Dated detail rows whose getters reformat the date and the year-degree value.
	 */
	private List<GiftDetailResult> giftDetailResults;

	public List<GiftDetailResult> getGiftDetailResults() {
		return giftDetailResults;
	}

	public void setGiftDetailResults(List<GiftDetailResult> giftDetailResults) {
		this.giftDetailResults = giftDetailResults;
	}

	public List<GiftSearchResult> getGiftSearchResults() {
		return giftSearchResults;
	}

	public void setGiftSearchResults(List<GiftSearchResult> giftSearchResults) {
		this.giftSearchResults = giftSearchResults;
	}

	public List<GiftResult> getGiftResults() {
		return giftResults;
	}

	public void setGiftResults(List<GiftResult> giftResults) {
		this.giftResults = giftResults;
	}

	public PromotionResult getPromotionResult() {
		return promotionResult;
	}

	public void setPromotionResult(PromotionResult promotionResult) {
		this.promotionResult = promotionResult;
	}	
}
