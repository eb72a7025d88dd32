/*
 * Wraps a PSI list response on top of BaseResult: the row list, the shops involved, and paging
 * counts from which getPages derives a page total. Both lists start empty.
 */
package com.nornevik.promotermobile.psi.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行同步PSI数据操作返回对象
 * 
 */
public class PsiDataInfoResult extends BaseResult {
	
	/**
	 * PSI主表数据
	 */
	private List<PsiDataInfo> polcDataInfoList = new ArrayList<PsiDataInfo>();
	/**
	 * PSI分表数据
	 */
	private List<PsiShop> shops = new ArrayList<PsiShop>();
	/**
	 * All three counts are 0 until set.
	 */
	private int pageNo;
	private int rows;
	private int total;

	public List<PsiShop> getShops() {
		return shops;
	}

	public void setShops(List<PsiShop> shops) {
		this.shops = shops;
	}

	public List<PsiDataInfo> getPolcDataInfoList() {
		return polcDataInfoList;
	}

	public void setPolcDataInfoList(List<PsiDataInfo> polcDataInfoList) {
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
	 * Returns the ceiling of total over rows, with a minimum of 1. For example, total 101 with
	 * rows 50 gives 2 remainder 1, so 3 pages; total 100 gives 2; total 0 gives 1 without
	 * dividing. When total is non-zero, rows must be non-zero, or the modulo throws
	 * ArithmeticException.
	 */
	public int getPages() {
		if (total == 0) {
			return 1;
		} else {
			int p = total % rows == 0 ? total / rows : total / rows + 1;
			return (p > 0) ? p : 1;
		}
	}

}
