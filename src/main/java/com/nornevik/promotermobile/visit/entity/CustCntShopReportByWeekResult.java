package com.nornevik.promotermobile.visit.entity;

/**
 * Holds eight weekly quantity slots, from seven weeks back to the current week, with their total
 * in sumQty. Unlike the week-and-month result, it has no month columns, no percents and no nested
 * list.
 */
public class CustCntShopReportByWeekResult {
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
	 * 주차별 지적사항 수량 - 7주전 
	 */
	private String before7WeekQuantity ;
	
	/**
	 * 주차별 지적사항 수량 - 6주전 
	 */
	private String before6WeekQuantity ;
	
	/**
	 * 주차별 지적사항 수량 - 5주전 
	 */
	private String before5WeekQuantity ;
	
	/**
	 * 주차별 지적사항 수량 - 4주전 
	 */
	private String before4WeekQuantity ;
	
	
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
	 * 주차별 총 합계
	 */
	private String sumQty ;

	/**
	 * @return the before7WeekQuantity
	 */
	public String getBefore7WeekQuantity() {
		// All values are Strings and start as null. Parse them before doing arithmetic, and treat
		// null as unset.
		return before7WeekQuantity;
	}

	/**
	 * @param before7WeekQuantity the before7WeekQuantity to set
	 */
	public void setBefore7WeekQuantity(String before7WeekQuantity) {
		this.before7WeekQuantity = before7WeekQuantity;
	}

	/**
	 * @return the before6WeekQuantity
	 */
	public String getBefore6WeekQuantity() {
		return before6WeekQuantity;
	}

	/**
	 * @param before6WeekQuantity the before6WeekQuantity to set
	 */
	public void setBefore6WeekQuantity(String before6WeekQuantity) {
		this.before6WeekQuantity = before6WeekQuantity;
	}

	/**
	 * @return the before5WeekQuantity
	 */
	public String getBefore5WeekQuantity() {
		return before5WeekQuantity;
	}

	/**
	 * @param before5WeekQuantity the before5WeekQuantity to set
	 */
	public void setBefore5WeekQuantity(String before5WeekQuantity) {
		this.before5WeekQuantity = before5WeekQuantity;
	}

	/**
	 * @return the before4WeekQuantity
	 */
	public String getBefore4WeekQuantity() {
		return before4WeekQuantity;
	}

	/**
	 * @param before4WeekQuantity the before4WeekQuantity to set
	 */
	public void setBefore4WeekQuantity(String before4WeekQuantity) {
		this.before4WeekQuantity = before4WeekQuantity;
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
	 * @return the shopId
	 */
	public String getShopId() {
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
		// fromWeek and toWeek are not checked for order or format.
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
	 * @return the sumQty
	 */
	public String getSumQty() {
		// sumQty is stored independently, and nothing here adds the eight week values. For
		// example, with each slot at "1", a matching sumQty would be "8". That holds only if the
		// caller parses and sums the slots; concatenating them gives "11111111".
		return sumQty;
	}

	/**
	 * @param sumQty the sumQty to set
	 */
	public void setSumQty(String sumQty) {
		this.sumQty = sumQty;
	}
	
}
