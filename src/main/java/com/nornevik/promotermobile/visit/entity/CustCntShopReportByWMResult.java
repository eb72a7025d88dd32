package com.nornevik.promotermobile.visit.entity;

import java.util.List;

/**
 * 지적사항 주차별 현황 리턴 VO
 */
public class CustCntShopReportByWMResult {
	/**
	 * 점포 ID
	 */
	private String shopId ;
	
	/**
	 * 지역 ID
	 */
	private String regiId ;
	
	/**
	 * 지역명 
	 */
	private String regiName ;
	
	/**
	 * From 주차 
	 */
	private String fromWeek ;
	
	/**
	 * To 주차
	 */
	private String toWeek ;
	
	/**
	 * From 월
	 */
	private String fromMonth ;
	
	/**
	 * To 월
	 */
	private String toMonth ;
	
	/**
	 * 주차별 지적사항 수량 - 3주전 
	 */
	private String before3WeekQuantity ;
	
	/**
	 * 주차별 지적사항 수량 - 2주전 
	 */
	private String before2WeekQuantity ;

	/**
	 * 주차별 지적사항 수량 - 1주전 
	 */
	private String before1WeekQuantity ;

	/**
	 * 주차별 지적사항 수량 - 0주전 (이번 주)
	 */
	private String before0WeekQuantity ;
	
	/**
	 * 주차 합계 수량
	 */
	private String weekSumQty ;
	
	/**
	 * 월별 지적사항 수량 - 3개월전 
	 */
	private String before3MonthQuantity ;
	
	/**
	 * 월별 지적사항 수량 - 2개월전 
	 */
	private String before2MonthQuantity ;
	
	/**
	 * 월별 지적사항 수량 - 1개월전 
	 */
	private String before1MonthQuantity ;
	
	/**
	 * 월별 지적사항 수량 - 0개월전 (이번달)
	 */
	private String before0MonthQuantity ;
	
	/**
	 * 월 합계 수량
	 */
	private String monthSumQty ;
	
	/* 퍼센트 처리 */
	/**
	 * 주차별 지적사항 비율  - 3주전 
	 */
	private String before3WeekPercent ;
	
	/**
	 * 주차별 지적사항 비율  - 2주전 
	 */
	private String before2WeekPercent ;

	/**
	 * 주차별 지적사항 비율  - 1주전 
	 */
	private String before1WeekPercent ;

	/**
	 * 주차별 지적사항 비율  - 0주전 (이번 주)
	 */
	private String before0WeekPercent ;
	
	/**
	 * 주차 비율 합계
	 */
	private String weekSumPercent ;
	
	/**
	 * 월별 지적사항 비율  - 3개월전 
	 */
	private String before3MonthPercent ;
	
	/**
	 * 월별 지적사항 비율  - 2개월전 
	 */
	private String before2MonthPercent ;
	
	/**
	 * 월별 지적사항 비율  - 1개월전 
	 */
	private String before1MonthPercent ;
	
	/**
	 * 월별 지적사항 비율  - 0개월전 (이번달)
	 */
	private String before0MonthPercent ;
	
	/**
	 * 월 비율 합계
	 */
	private String monthSumPercent ;
	
	/**
	 * 하위 요소 목록 (같은 VO를 재사용)
	 */
	private List<CustCntShopReportByWMResult> custCntShopReportByWMResult ;
	
	/**
	 * 데이타 타입
	 */
	private String dataType ;
	
	

	/**
	 * @return the shopId
	 */
	public String getShopId() {
		// Every field in this class is a String and starts as null. No setter validates or
		// converts its input.
		return shopId;
	}

	/**
	 * @param shopId the shopId to set
	 */
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	/**
	 * @return the regiId
	 */
	public String getRegiId() {
		return regiId;
	}

	/**
	 * @param regiId the regiId to set
	 */
	public void setRegiId(String regiId) {
		this.regiId = regiId;
	}

	/**
	 * @return the regiName
	 */
	public String getRegiName() {
		return regiName;
	}

	/**
	 * @param regiName the regiName to set
	 */
	public void setRegiName(String regiName) {
		this.regiName = regiName;
	}

	/**
	 * @return the fromWeek
	 */
	public String getFromWeek() {
		// fromWeek and toWeek are stored as given. Their order and format are not checked against
		// each other.
		return fromWeek;
	}

	/**
	 * @param fromWeek the fromWeek to set
	 */
	public void setFromWeek(String fromWeek) {
		this.fromWeek = fromWeek;
	}

	/**
	 * @return the toWeek
	 */
	public String getToWeek() {
		return toWeek;
	}

	/**
	 * @param toWeek the toWeek to set
	 */
	public void setToWeek(String toWeek) {
		this.toWeek = toWeek;
	}

	/**
	 * @return the fromMonth
	 */
	public String getFromMonth() {
		// fromMonth and toMonth are likewise stored unchecked. Nothing stops fromMonth from coming
		// after toMonth.
		return fromMonth;
	}

	/**
	 * @param fromMonth the fromMonth to set
	 */
	public void setFromMonth(String fromMonth) {
		this.fromMonth = fromMonth;
	}

	/**
	 * @return the toMonth
	 */
	public String getToMonth() {
		return toMonth;
	}

	/**
	 * @param toMonth the toMonth to set
	 */
	public void setToMonth(String toMonth) {
		this.toMonth = toMonth;
	}

	/**
	 * @return the before3WeekQuantity
	 */
	public String getBefore3WeekQuantity() {
		return before3WeekQuantity;
	}

	/**
	 * @param before3WeekQuantity the before3WeekQuantity to set
	 */
	public void setBefore3WeekQuantity(String before3WeekQuantity) {
		this.before3WeekQuantity = before3WeekQuantity;
	}

	/**
	 * @return the before2WeekQuantity
	 */
	public String getBefore2WeekQuantity() {
		return before2WeekQuantity;
	}

	/**
	 * @param before2WeekQuantity the before2WeekQuantity to set
	 */
	public void setBefore2WeekQuantity(String before2WeekQuantity) {
		this.before2WeekQuantity = before2WeekQuantity;
	}

	/**
	 * @return the before1WeekQuantity
	 */
	public String getBefore1WeekQuantity() {
		return before1WeekQuantity;
	}

	/**
	 * @param before1WeekQuantity the before1WeekQuantity to set
	 */
	public void setBefore1WeekQuantity(String before1WeekQuantity) {
		this.before1WeekQuantity = before1WeekQuantity;
	}

	/**
	 * @return the before0WeekQuantity
	 */
	public String getBefore0WeekQuantity() {
		return before0WeekQuantity;
	}

	/**
	 * @param before0WeekQuantity the before0WeekQuantity to set
	 */
	public void setBefore0WeekQuantity(String before0WeekQuantity) {
		this.before0WeekQuantity = before0WeekQuantity;
	}

	/**
	 * @return the weekSumQty
	 */
	public String getWeekSumQty() {
		// weekSumQty is stored independently. Nothing here adds the four week quantities or checks
		// that they match it.
		return weekSumQty;
	}

	/**
	 * @param weekSumQty the weekSumQty to set
	 */
	public void setWeekSumQty(String weekSumQty) {
		// All quantities are Strings, so a sum needs parsing first. In Java "1" + "2" gives "12",
		// not "3".
		this.weekSumQty = weekSumQty;
	}

	/**
	 * @return the before3MonthQuantity
	 */
	public String getBefore3MonthQuantity() {
		return before3MonthQuantity;
	}

	/**
	 * @param before3MonthQuantity the before3MonthQuantity to set
	 */
	public void setBefore3MonthQuantity(String before3MonthQuantity) {
		this.before3MonthQuantity = before3MonthQuantity;
	}

	/**
	 * @return the before2MonthQuantity
	 */
	public String getBefore2MonthQuantity() {
		return before2MonthQuantity;
	}

	/**
	 * @param before2MonthQuantity the before2MonthQuantity to set
	 */
	public void setBefore2MonthQuantity(String before2MonthQuantity) {
		this.before2MonthQuantity = before2MonthQuantity;
	}

	/**
	 * @return the before1MonthQuantity
	 */
	public String getBefore1MonthQuantity() {
		return before1MonthQuantity;
	}

	/**
	 * @param before1MonthQuantity the before1MonthQuantity to set
	 */
	public void setBefore1MonthQuantity(String before1MonthQuantity) {
		this.before1MonthQuantity = before1MonthQuantity;
	}

	/**
	 * @return the before0MonthQuantity
	 */
	public String getBefore0MonthQuantity() {
		return before0MonthQuantity;
	}

	/**
	 * @param before0MonthQuantity the before0MonthQuantity to set
	 */
	public void setBefore0MonthQuantity(String before0MonthQuantity) {
		this.before0MonthQuantity = before0MonthQuantity;
	}

	/**
	 * @return the monthSumQty
	 */
	public String getMonthSumQty() {
		// monthSumQty is likewise not derived from the four month quantities on this object. A
		// caller that changes one month value must also update the sum.
		return monthSumQty;
	}

	/**
	 * @param monthSumQty the monthSumQty to set
	 */
	public void setMonthSumQty(String monthSumQty) {
		this.monthSumQty = monthSumQty;
	}

	/**
	 * @return the custCntShopReportByWMResult
	 */
	public List<CustCntShopReportByWMResult> getCustCntShopReportByWMResult() {
		// This returns the stored list itself, so a caller's changes to it change this object. It
		// is null until set, so check before iterating.
		return custCntShopReportByWMResult;
	}

	/**
	 * @param custCntShopReportByWMResult the custCntShopReportByWMResult to set
	 */
	public void setCustCntShopReportByWMResult(
			List<CustCntShopReportByWMResult> custCntShopReportByWMResult) {
		// The list holds objects of this same type, so results can nest to any depth. If a node is
		// placed in its own list, or in a descendant's list, a recursive walk over the tree never
		// ends.
		this.custCntShopReportByWMResult = custCntShopReportByWMResult;
	}

	/**
	 * @return the before3WeekPercent
	 */
	public String getBefore3WeekPercent() {
		return before3WeekPercent;
	}

	/**
	 * @param before3WeekPercent the before3WeekPercent to set
	 */
	public void setBefore3WeekPercent(String before3WeekPercent) {
		this.before3WeekPercent = before3WeekPercent;
	}

	/**
	 * @return the before2WeekPercent
	 */
	public String getBefore2WeekPercent() {
		return before2WeekPercent;
	}

	/**
	 * @param before2WeekPercent the before2WeekPercent to set
	 */
	public void setBefore2WeekPercent(String before2WeekPercent) {
		this.before2WeekPercent = before2WeekPercent;
	}

	/**
	 * @return the before1WeekPercent
	 */
	public String getBefore1WeekPercent() {
		return before1WeekPercent;
	}

	/**
	 * @param before1WeekPercent the before1WeekPercent to set
	 */
	public void setBefore1WeekPercent(String before1WeekPercent) {
		this.before1WeekPercent = before1WeekPercent;
	}

	/**
	 * @return the before0WeekPercent
	 */
	public String getBefore0WeekPercent() {
		return before0WeekPercent;
	}

	/**
	 * @param before0WeekPercent the before0WeekPercent to set
	 */
	public void setBefore0WeekPercent(String before0WeekPercent) {
		this.before0WeekPercent = before0WeekPercent;
	}

	/**
	 * @return the weekSumPercent
	 */
	public String getWeekSumPercent() {
		// weekSumPercent is not computed from the four week percents. Suppose week quantities are
		// 1, 2, 3 and 4 against a week sum of 10, and each percent is a share of that sum. The
		// shares would then be 10, 20, 30 and 40, adding up to 100. Nothing here enforces that
		// basis or total.
		return weekSumPercent;
	}

	/**
	 * @param weekSumPercent the weekSumPercent to set
	 */
	public void setWeekSumPercent(String weekSumPercent) {
		this.weekSumPercent = weekSumPercent;
	}

	/**
	 * @return the before3MonthPercent
	 */
	public String getBefore3MonthPercent() {
		return before3MonthPercent;
	}

	/**
	 * @param before3MonthPercent the before3MonthPercent to set
	 */
	public void setBefore3MonthPercent(String before3MonthPercent) {
		this.before3MonthPercent = before3MonthPercent;
	}

	/**
	 * @return the before2MonthPercent
	 */
	public String getBefore2MonthPercent() {
		return before2MonthPercent;
	}

	/**
	 * @param before2MonthPercent the before2MonthPercent to set
	 */
	public void setBefore2MonthPercent(String before2MonthPercent) {
		this.before2MonthPercent = before2MonthPercent;
	}

	/**
	 * @return the before1MonthPercent
	 */
	public String getBefore1MonthPercent() {
		return before1MonthPercent;
	}

	/**
	 * @param before1MonthPercent the before1MonthPercent to set
	 */
	public void setBefore1MonthPercent(String before1MonthPercent) {
		this.before1MonthPercent = before1MonthPercent;
	}

	/**
	 * @return the before0MonthPercent
	 */
	public String getBefore0MonthPercent() {
		return before0MonthPercent;
	}

	/**
	 * @param before0MonthPercent the before0MonthPercent to set
	 */
	public void setBefore0MonthPercent(String before0MonthPercent) {
		this.before0MonthPercent = before0MonthPercent;
	}

	/**
	 * @return the monthSumPercent
	 */
	public String getMonthSumPercent() {
		// monthSumPercent, like the other percents, is a String with no range, rounding or format
		// enforced here.
		return monthSumPercent;
	}

	/**
	 * @param monthSumPercent the monthSumPercent to set
	 */
	public void setMonthSumPercent(String monthSumPercent) {
		this.monthSumPercent = monthSumPercent;
	}

	/**
	 * @return the dataType
	 */
	public String getDataType() {
		// dataType is free text. The values it may take are not checked here, so callers that
		// branch on it must handle unexpected values and null.
		return dataType;
	}

	/**
	 * @param dataType the dataType to set
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	
	
}
