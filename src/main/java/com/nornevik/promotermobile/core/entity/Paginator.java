/*
 * Serializable page of records with page number, page size and total count. The four-argument
 * constructor derives the page count from total and rows. The three-argument one leaves total and
 * pages at zero. items follows the list size only through setRecords, while startPage and endPage
 * are plain values set by callers.
 */
package com.nornevik.promotermobile.core.entity;

import java.io.Serializable;
import java.util.List;

// 分页用的列表结构
public class Paginator implements Serializable {
	
	private static final long serialVersionUID = 6528959357132607816L;
	
	public Paginator() {
	}
	
	// 指定页码、页大小、总记录数，并计算页数
	public Paginator(int current, int rows, long total, List records) {
		this.current = current;
		this.rows = rows;
		this.total = total;
		calculatePages();
		setRecords(records);
	}
	
	// 不计算页数的构造
	public Paginator(int current, int rows, List records) {
		this.current = current;
		this.rows = rows;
		setRecords(records);
	}
	
	// 属性
	private int current = 1; // 当前页，默认第一页
	private long pages;     // 页数，由total计算
	private int rows = 10;  // 页大小，默认10条内容一页
	private List records;   // 实际记录
	private long total;     // 总计录条数
	private int items;      // 当前页中存放的记录数
	private int startPage;
	private int endPage;
	
	public int getCurrent() {
		return current;
	}
	public long getPages() {
		return pages;
	}
	public int getRows() {
		return rows;
	}
	public List getRecords() {
		return records;
	}
	public void setRecords(List records) {
		// items changes only for a non-null list, so passing null keeps the previous count.
		if (records != null) items = records.size();
		this.records = records;
	}
	public long getTotal() {
		return total;
	}
	
	private void calculatePages() {
		// 无记录时页数为1
		pages = (total == 0 ? 1 : (total % rows == 0 ? total / rows : total / rows + 1));
		if (pages <= 0)
			pages = 1;
	}

	public void clear() {
		if (records != null) {
			// The list is emptied in place, which also empties it for any other holder of the same
			// list; items is left unchanged.
			records.clear();
			records = null;
		}
	}

	public int getItems() {
		return items;
	}

	public int getStartPage() {
		return startPage;
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public int getEndPage() {
		return endPage;
	}

	public void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	/**
	 * setCurrent and setRows do not recompute pages.
	 */
	public void setRows(int rows) {
		this.rows = rows;
	}
	
}
