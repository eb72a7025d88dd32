/*
 * Holds one summary row of counts for service reservations, keyed by srId and statsId. Every value
 * is a String, and each one is null until set.
 */
package com.nornevik.promotermobile.visit.entity;

public class RetailJobSummary {
	private String srId;				// 서비스예약ID
	private String statsId;
	
	/**
	 * The four counts are Strings, not numbers, so callers must parse them before any arithmetic
	 * or comparison. An unset count is null, not zero.
	 */
	private String countToBeConfirm;	// 확인요망 건수
	private String countprocessed;		// 처리중 건수
	private String countUntreated;		// 미처리 건수
	private String countComplete;		// 처리완료 후 30경과 건수
	
	public String getSrId() {
		return srId;
	}
	public String getStatsId() {
		return statsId;
	}
	public void setStatsId(String statsId) {
		this.statsId = statsId;
	}
	public void setSrId(String srId) {
		this.srId = srId;
	}
	public String getCountToBeConfirm() {
		return countToBeConfirm;
	}
	public void setCountToBeConfirm(String countToBeConfirm) {
		this.countToBeConfirm = countToBeConfirm;
	}
	public String getCountprocessed() {
		return countprocessed;
	}
	public void setCountprocessed(String countprocessed) {
		this.countprocessed = countprocessed;
	}
	public String getCountUntreated() {
		return countUntreated;
	}
	public void setCountUntreated(String countUntreated) {
		this.countUntreated = countUntreated;
	}
	public String getCountComplete() {
		return countComplete;
	}
	public void setCountComplete(String countComplete) {
		this.countComplete = countComplete;
	}
}
