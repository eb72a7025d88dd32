/*
 * Like the two-photo telecom holder but with three slots, each a path, a numeric file number and a
 * data string, plus coordinates as text. Data fields are write-only here, while paths and file
 * numbers can be set and read. File numbers are longs with no initializer, so an unset slot reads
 * back as 0, not null, and cannot be told apart from a real number 0.
 */
package com.nornevik.promotermobile.rcm.entity;

/**
 * Photos and GPS sent with an RCM shop or market area, and the photo paths the server sends back.
 */
public class RCMPhotoGPS {
	private String latitude;
	private String longitude;
	private String filePath1;
	private long fileNo1;
	/**
	 * Content string set by the caller; nothing here encodes or checks it.
	 */
	private String fileData1;
	private String filePath2;
	private long fileNo2;
	private String fileData2;
	private String filePath3;
	private long fileNo3;
	private String fileData3;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getFilePath1() {
		return filePath1;
	}

	public void setFilePath1(String filePath1) {
		this.filePath1 = filePath1;
	}

	public long getFileNo1() {
		return fileNo1;
	}

	public void setFileNo1(long fileNo1) {
		this.fileNo1 = fileNo1;
	}

	public void setFileData1(String fileData1) {
		this.fileData1 = fileData1;
	}

	public String getFilePath2() {
		return filePath2;
	}

	public void setFilePath2(String filePath2) {
		this.filePath2 = filePath2;
	}

	public long getFileNo2() {
		return fileNo2;
	}

	public void setFileNo2(long fileNo2) {
		this.fileNo2 = fileNo2;
	}

	public void setFileData2(String fileData2) {
		this.fileData2 = fileData2;
	}

	public String getFilePath3() {
		return filePath3;
	}

	public void setFilePath3(String filePath3) {
		this.filePath3 = filePath3;
	}

	public long getFileNo3() {
		return fileNo3;
	}

	public void setFileNo3(long fileNo3) {
		this.fileNo3 = fileNo3;
	}

	public void setFileData3(String fileData3) {
		this.fileData3 = fileData3;
	}
}
