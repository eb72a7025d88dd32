/*
 * Mutable search form whose four strings pass through unchanged; the date format is not checked
 * here, so strings in another format are stored and returned as given.
 */
package com.nornevik.promotermobile.notice.entity;

/**
 * Conditions of the notice list: dates as yyyyMMdd, an optional keyword and board type.
 */
public class NoticeSearchForm {
	private String fromDate;
	private String toDate;
	/**
	 * May be null or empty; this class does not distinguish the two.
	 */
	private String keyWord;
	private String boardType;

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getBoardType() {
		return boardType;
	}

	public void setBoardType(String boardType) {
		this.boardType = boardType;
	}
}
