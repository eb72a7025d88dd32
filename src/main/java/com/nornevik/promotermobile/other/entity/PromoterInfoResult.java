/*
 * Bundles a promoter's profile, sales, approvals, targets, warnings, education and workday lists
 * on top of BaseResult. It also carries a six-character baseYW. The getters format baseYW and,
 * when exactly one workday result is present, derive first-day and last-day strings from two of
 * that result's fields. getBaseYWStr combines the two into a labelled range.
 */
package com.nornevik.promotermobile.other.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class PromoterInfoResult extends BaseResult {
	List<PromoterInfo> promoterInfo;

	
	List<PromoterSales> promoterSales;
	
	List<ApprovalInfo> approvalList;
	
	List<PromoterTargetResult> promoterTargetResult;
	
	/**
	 * Raw six-character value, such as 123456. The getters below format it and return other
	 * lengths unchanged.
	 */
	String baseYW = null;
	
	List<MobilePromoterWarn> promoterWarnResult;
	
	List<PromoterEduResult> promoterEduResults;
	
	/**
	 * Only a list with exactly one element feeds getFirstDayStr and getLastDayStr.
	 */
	List<PromoterWorkdayResult> promoterWorkdayResults = null;
	
	
	public List<PromoterEduResult> getPromoterEduResults() {
		return promoterEduResults;
	}

	public void setPromoterEduResults(List<PromoterEduResult> promoterEduResults) {
		this.promoterEduResults = promoterEduResults;
	}

	public List<PromoterInfo> getPromoterInfo() {
		return promoterInfo;
	}

	public void setPromoterInfo(List<PromoterInfo> promoterInfo) {
		this.promoterInfo = promoterInfo;
	}

	public List<PromoterSales> getPromoterSales() {
		return promoterSales;
	}

	public void setPromoterSales(List<PromoterSales> promoterSales) {
		this.promoterSales = promoterSales;
	}

	public List<ApprovalInfo> getApprovalList() {
		return approvalList;
	}

	public void setApprovalList(List<ApprovalInfo> approvalList) {
		this.approvalList = approvalList;
	}

	public List<PromoterTargetResult> getPromoterTargetResult() {
		return promoterTargetResult;
	}

	public void setPromoterTargetResult(
			List<PromoterTargetResult> promoterTargetResult) {
		this.promoterTargetResult = promoterTargetResult;
	}

	/**
	 * Inserts a dash after the fourth character when baseYW has exactly six characters, so 123456
	 * becomes 1234-56. Null and any other length are returned unchanged.
	 */
	public String getBaseYW() {
		String ret = baseYW;
		if(baseYW != null && baseYW.length() == 6){
			ret = baseYW.substring(0,4)+"-"+baseYW.substring(4);
		}
		return ret;
	}
	
	/**
	 * Keeps the undashed six-character value and appends "(first~last)" only when getFirstDayStr
	 * is non-empty. For example, 123456 with day strings x and y yields 123456(x~y). Other lengths
	 * are returned unchanged.
	 */
	public String getBaseYWStr() {
		String ret = baseYW;
		if(baseYW != null && baseYW.length() == 6){
			ret = baseYW;
			if(getFirstDayStr()!=null && getFirstDayStr().length()>0){
				ret += "("+getFirstDayStr()+"~"+getLastDayStr()+")";
			}
		}
		return ret;
	}
	
	/**
	 * Returns an empty string unless exactly one workday result exists. Otherwise it joins
	 * characters 4–5 and 6–7 of getSunLeavWorkHHmm with a dash, so 12345678 gives 56-78. The value
	 * must be non-null and at least eight characters long, or substring throws.
	 */
	public String getLastDayStr(){
		String ret = "";
		if(promoterWorkdayResults != null && promoterWorkdayResults.size() == 1){
			PromoterWorkdayResult result = promoterWorkdayResults.get(0);
			ret = result.getSunLeavWorkHHmm().substring(4,6)+"-"+result.getSunLeavWorkHHmm().substring(6,8);
		}
		return ret;
	}
	
	/**
	 * Mirrors getLastDayStr but reads getMonLeavWorkHHmm. Its result is empty whenever the list
	 * size is not exactly one, and getBaseYWStr then omits the range.
	 */
	public String getFirstDayStr(){
		String ret = "";
		if(promoterWorkdayResults != null && promoterWorkdayResults.size() == 1){
			PromoterWorkdayResult result = promoterWorkdayResults.get(0);
			ret = result.getMonLeavWorkHHmm().substring(4,6)+"-"+result.getMonLeavWorkHHmm().substring(6,8);
		}
		return ret;
	}
	
	public void setBaseYW(String baseYW) {
		this.baseYW = baseYW;
	}

	public List<PromoterWorkdayResult> getPromoterWorkdayResults() {
		return promoterWorkdayResults;
	}

	public void setPromoterWorkdayResults(
			List<PromoterWorkdayResult> promoterWorkdayResults) {
		this.promoterWorkdayResults = promoterWorkdayResults;
	}

	public List<MobilePromoterWarn> getPromoterWarnResult() {
		return promoterWarnResult;
	}

	public void setPromoterWarnResult(List<MobilePromoterWarn> promoterWarnResult) {
		this.promoterWarnResult = promoterWarnResult;
	}
	
	
}
