/*
 * Query for one page of material samples: shop, month and paging values. The page number and row
 * count can be set but are never read back here.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 物料查询条件：店铺、年月（yyyy-MM）、分页
 */
public class MatlSampleMobileForm {
	private String shopId;
	/**
	 * Month as yyyy-MM text; nothing here checks the format.
	 */
	private String period;
	// 页码
	private int current;
	// 每页行数
	private int rows;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
}
