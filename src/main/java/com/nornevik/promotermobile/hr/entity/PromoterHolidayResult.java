/*
 * Wraps a holiday query result. Beyond the status from BaseResult, it carries the apply sequence
 * and promoter id as plain strings and two separate lists of PromoterHoliday, promoterHolidays and
 * promoterHolidaysNON. Every setter stores the given value or list reference without copying or
 * checking it.
 */
package com.nornevik.promotermobile.hr.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class PromoterHolidayResult extends BaseResult {
	private String promoterHolidayApplySeq;
	public String getPromoterHolidayApplySeq() {
		return promoterHolidayApplySeq;
	}

	public void setPromoterHolidayApplySeq(String promoterHolidayApplySeq) {
		this.promoterHolidayApplySeq = promoterHolidayApplySeq;
	}
	
	private String promoterId;
	public String getPromoterId() {
		return promoterId;
	}

	public void setPromoterId(String promoterId) {
		this.promoterId = promoterId;
	}
	
	
	private List<PromoterHoliday> promoterHolidays;
	public List<PromoterHoliday> getPromoterHolidays() {
		return promoterHolidays;
	}

	public void setPromoterHolidays(List<PromoterHoliday> promoterHolidays) {
		this.promoterHolidays = promoterHolidays;
	}
	
	//非正在审批中的查询数据
	private List<PromoterHoliday> promoterHolidaysNON;
	public List<PromoterHoliday> getPromoterHolidaysNON() {
		return promoterHolidaysNON;
	}

	public void setPromoterHolidaysNON(List<PromoterHoliday> promoterHolidaysNON) {
		this.promoterHolidaysNON = promoterHolidaysNON;
	}

}
