package com.nornevik.promotermobile.system.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The table model that util.TableViews builds screens from: the column headers in order, the
 * section rows (each an array of items), the text size, the header height, the padding and
 * whether the body scrolls under a fixed header.
 */
public class Table {
	private boolean scroll;
	private List<HeaderItem> headers = new ArrayList<HeaderItem>();
	private List<HeaderItem[]> rows = new ArrayList<HeaderItem[]>();
	private float textSize;
	private int headerHeight;
	private int left;
	private int top;
	private int right;
	private int bottom;

	public Table(boolean scroll) {
		this.scroll = scroll;
	}

	public boolean isScroll() {
		return scroll;
	}

	public void addHeader(HeaderItem header) {
		headers.add(header);
	}

	public List<HeaderItem> getHeaders() {
		return headers;
	}

	public void addRow(HeaderItem... items) {
		rows.add(items);
	}

	public List<HeaderItem[]> getRows() {
		return rows;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}
}
