/*
 * Extends BaseResult with everything a polc query can return: a single PolcDataInfo header, four
 * typed lists of header, zhe-rang, jia-bao and PR rows, three separate page numbers, and rows and
 * total for paging. Each list starts empty, and the setters swap in the given list reference.
 * getPages turns total and rows into a page count that is never below one.
 */
package com.nornevik.promotermobile.sales.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class PolcDataInfoResult extends BaseResult {
	private PolcDataInfo polcDataInfo;
	/**
	 * Starting each list empty means its getter returns a usable empty list until a setter
	 * replaces it, possibly with null.
	 */
	private List<PolcDataInfo> polcDataInfoList = new ArrayList<PolcDataInfo>();
	private List<PolcZheRangDataInfo> polcZheRangDataInfoList = new ArrayList<PolcZheRangDataInfo>();
	private List<PolcJiaBaoDataInfo> polcJiaBaoDataInfoList = new ArrayList<PolcJiaBaoDataInfo>();
	private List<PolcPrDataInfo> polcPrDataInfoList = new ArrayList<PolcPrDataInfo>();
	/**
	 * pageNo, pageNo1 and pageNo2 are stored independently, and getPages reads none of them.
	 */
	private int pageNo;
	private int pageNo1;
	private int pageNo2;
	private int rows;
	private int total;

	public int getPageNo1() {
		return pageNo1;
	}

	public void setPageNo1(int pageNo1) {
		this.pageNo1 = pageNo1;
	}

	public int getPageNo2() {
		return pageNo2;
	}

	public void setPageNo2(int pageNo2) {
		this.pageNo2 = pageNo2;
	}

	public List<PolcPrDataInfo> getPolcPrDataInfoList() {
		return polcPrDataInfoList;
	}

	public void setPolcPrDataInfoList(List<PolcPrDataInfo> polcPrDataInfoList) {
		this.polcPrDataInfoList = polcPrDataInfoList;
	}

	public List<PolcJiaBaoDataInfo> getPolcJiaBaoDataInfoList() {
		return polcJiaBaoDataInfoList;
	}

	public void setPolcJiaBaoDataInfoList(List<PolcJiaBaoDataInfo> polcJiaBaoDataInfoList) {
		this.polcJiaBaoDataInfoList = polcJiaBaoDataInfoList;
	}

	public List<PolcZheRangDataInfo> getPolcZheRangDataInfoList() {
		return polcZheRangDataInfoList;
	}

	public void setPolcZheRangDataInfoList(List<PolcZheRangDataInfo> polcZheRangDataInfoList) {
		this.polcZheRangDataInfoList = polcZheRangDataInfoList;
	}

	public PolcDataInfo getPolcDataInfo() {
		return polcDataInfo;
	}

	public void setPolcDataInfo(PolcDataInfo polcDataInfo) {
		this.polcDataInfo = polcDataInfo;
	}

	public List<PolcDataInfo> getPolcDataInfoList() {
		return polcDataInfoList;
	}

	public void setPolcDataInfoList(List<PolcDataInfo> polcDataInfoList) {
		this.polcDataInfoList = polcDataInfoList;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Rounds total divided by rows up. For example, total 25 and rows 10 give 25 % 10 = 5, so 2 +
	 * 1 = 3 pages, while total 20 gives exactly 2. A total of 0 returns 1 without dividing. rows
	 * must be above zero whenever total is not zero, or the modulo throws ArithmeticException.
	 */
	public int getPages() {
		int pages = 1;
		if (total == 0) {
			pages = 1;
		} else if (total % rows == 0) {
			pages = total / rows;
		} else {
			pages = total / rows + 1;
		}
		// Clamps a non-positive count to 1. For example, total -25 with rows 10 gives -2 + 1 = -1,
		// which is returned as 1.
		return pages > 0 ? pages : 1;
	}
}
