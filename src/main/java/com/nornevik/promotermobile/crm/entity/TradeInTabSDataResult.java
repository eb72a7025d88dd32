/*
 * Holds one page of records plus the current page number and page total; results has no
 * initializer, so it is null until filled.
 */
package com.nornevik.promotermobile.crm.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 以旧换新记录的一页, 及页码和总页数.
 */
public class TradeInTabSDataResult extends BaseResult {
	private List<TradeInTabSData> results;
	private int pageNo;
	private int pages;

	public List<TradeInTabSData> getResults() {
		return results;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPages() {
		return pages;
	}
}
