/*
 * Holds one commute attendance record or query as plain string fields with getters and setters, on
 * top of whatever BaseResult adds. Nothing here parses or checks the values, so formats for dates,
 * times and coordinates are fixed by the code that fills and reads the form.
 */
package com.nornevik.promotermobile.cmmt.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

/**
 * 출퇴근 출석등록용 데이터 
 * 
 *
 */
public class WorkCmmtForm extends BaseResult {

	private String prmtId;
	/**
	 * dayFr and dayTo are set independently, and nothing here checks that the start comes before
	 * the end.
	 */
	private String dayFr;
	private String dayTo;
	private String inOutTp;
	private String workYmd;
	
	private String workTime;
	/**
	 * Latitude, longitude and distance stay strings, so any numeric parsing, and any failure of
	 * it, happens outside this class.
	 */
	private String gpsLat;
	private String gpsLong;
	private String gpsDist;
	
	private String workYn;
	public String getPrmtId() {
		return prmtId;
	}
	public void setPrmtId(String prmtId) {
		this.prmtId = prmtId;
	}
	public String getDayFr() {
		return dayFr;
	}
	public void setDayFr(String dayFr) {
		this.dayFr = dayFr;
	}
	public String getDayTo() {
		return dayTo;
	}
	public void setDayTo(String dayTo) {
		this.dayTo = dayTo;
	}
	public String getInOutTp() {
		return inOutTp;
	}
	public void setInOutTp(String inOutTp) {
		this.inOutTp = inOutTp;
	}
	public String getWorkYmd() {
		return workYmd;
	}
	public void setWorkYmd(String workYmd) {
		this.workYmd = workYmd;
	}
	public String getWorkTime() {
		return workTime;
	}
	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}
	public String getGpsLat() {
		return gpsLat;
	}
	public void setGpsLat(String gpsLat) {
		this.gpsLat = gpsLat;
	}
	public String getGpsLong() {
		return gpsLong;
	}
	public void setGpsLong(String gpsLong) {
		this.gpsLong = gpsLong;
	}
	public String getGpsDist() {
		return gpsDist;
	}
	public void setGpsDist(String gpsDist) {
		this.gpsDist = gpsDist;
	}
	public String getWorkYn() {
		return workYn;
	}
	public void setWorkYn(String workYn) {
		this.workYn = workYn;
	}
}
