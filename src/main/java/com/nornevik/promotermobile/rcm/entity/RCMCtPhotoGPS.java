/*
 * Carries two photo slots, each a path and a data string, plus coordinates as text. The data
 * fields have setters only, so once set they can't be read back through this class's methods,
 * while the paths can be both set and read.
 */
package com.nornevik.promotermobile.rcm.entity;

/**
 * Photos and GPS sent with a telecom (CT) shop, and the photo paths the server sends back.
 */
public class RCMCtPhotoGPS {
	private String latitude;
	private String longitude;
	private String filePath1;
	/**
	 * Photo content as a string; nothing here encodes or checks it, so callers pass it already
	 * prepared.
	 */
	private String fileData1;
	private String filePath2;
	private String fileData2;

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

	public void setFileData1(String fileData1) {
		this.fileData1 = fileData1;
	}

	public String getFilePath2() {
		return filePath2;
	}

	public void setFilePath2(String filePath2) {
		this.filePath2 = filePath2;
	}

	public void setFileData2(String fileData2) {
		this.fileData2 = fileData2;
	}
}
