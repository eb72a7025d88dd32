/*
 * Wraps a sales report response on top of BaseResult. It holds either weekly or monthly rows or
 * daily rows, together with paging numbers and a resultsDivision string. Accessors only: nothing
 * here ties resultsDivision to which list is filled, and each list stays null until its setter is
 * called.
 */
package com.nornevik.promotermobile.salesreport.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class SalesReportResults extends BaseResult{
	List<SalesWeekOrMonthListResult> salesWeekOrMonthListResult;
	List<SalesDayListResult> salesDayListResult;
	private int pageNo;
	private int pageDataCount;
	/**
	 * Total number of pages, stored as given rather than derived here from pageDataCount.
	 */
	private int pageCount;
	private String resultsDivision;
	public String getResultsDivision() {
		return resultsDivision;
	}
	public void setResultsDivision(String resultsDivision) {
		this.resultsDivision = resultsDivision;
	}
	public List<SalesDayListResult> getSalesDayListResult() {
		return salesDayListResult;
	}
	public void setSalesDayListResult(List<SalesDayListResult> salesDayListResult) {
		this.salesDayListResult = salesDayListResult;
	}
	public List<SalesWeekOrMonthListResult> getSalesWeekOrMonthListResult() {
		return salesWeekOrMonthListResult;
	}
	public void setSalesWeekOrMonthListResult(
			List<SalesWeekOrMonthListResult> salesWeekOrMonthListResult) {
		this.salesWeekOrMonthListResult = salesWeekOrMonthListResult;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public int getPageDataCount() {
		return pageDataCount;
	}
	public void setPageDataCount(int pageDataCount) {
		this.pageDataCount = pageDataCount;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
}
