package com.nornevik.promotermobile.cmmt.entity;

/**
 * One row of the promoter's work info: the plan or the actual times of a day (workTp, workInTime,
 * workOutTime, "-" when none), the store's coordinates, and for the week view the week's Monday
 * and Sunday and today's actual clock-in.
 */
public class WorkCmmtRsltData {

	private String workTp;
	private String workInTime;
	private String workOutTime;
	private String gpsLat;
	private String gpsLong;
	private String monYmd;
	private String sunYmd;
	private String rsltWorkInTime;

	public String getWorkTp() {
		return workTp;
	}

	public String getWorkInTime() {
		return workInTime;
	}

	public String getWorkOutTime() {
		return workOutTime;
	}

	public String getGpsLat() {
		return gpsLat;
	}

	public String getGpsLong() {
		return gpsLong;
	}

	public String getMonYmd() {
		return monYmd;
	}

	public String getSunYmd() {
		return sunYmd;
	}

	public String getRsltWorkInTime() {
		return rsltWorkInTime;
	}
}
