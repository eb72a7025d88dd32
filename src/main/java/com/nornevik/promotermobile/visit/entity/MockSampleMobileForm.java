/*
 * Query for one page of mock-up samples in a shop; the page number and row count can be set but
 * are not read back here.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 机模查询条件：店铺、分页
 */
public class MockSampleMobileForm {
	private String shopId;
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

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
}
