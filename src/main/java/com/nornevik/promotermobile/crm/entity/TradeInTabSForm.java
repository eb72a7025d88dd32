/*
 * Write-only query form: each setter stores its value unchanged, and pageNo and rows stay 0 until
 * set.
 */
package com.nornevik.promotermobile.crm.entity;

/**
 * 以旧换新记录的查询条件: 序列号, 年月(yyyyMM或yyyy-MM), 页码及每页行数.
 */
public class TradeInTabSForm {
	private String imei;
	private String ym;
	private int pageNo;
	private int rows;

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setYm(String ym) {
		this.ym = ym;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
}
