/*
 * Server reply listing Promotion records next to the BaseResult fields; the list has only a
 * getter.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 门店的促销活动信息
 */
public class VisitPromotionResult extends BaseResult {
	private List<Promotion> promotionList;

	public List<Promotion> getPromotionList() {
		return promotionList;
	}
}
