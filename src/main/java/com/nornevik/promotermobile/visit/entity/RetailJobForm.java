/*
 * Paging query for retail jobs, with a job record used as the filter. All three values can be set
 * and read back, and the filter is null when never set.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 终端业务列表的查询条件: 页码, 每页行数和要列出的处理状态
 */
public class RetailJobForm {
	private int current;
	private int rows;
	private VisitRetailJobInfoNew visitRetailJobInfoNew;

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public VisitRetailJobInfoNew getVisitRetailJobInfoNew() {
		return visitRetailJobInfoNew;
	}

	public void setVisitRetailJobInfoNew(VisitRetailJobInfoNew visitRetailJobInfoNew) {
		this.visitRetailJobInfoNew = visitRetailJobInfoNew;
	}
}
