/*
 * Holds one app version record as plain mutable fields with a getter and setter each. It also
 * defines string constants for two system codes and the three upgrade types. Nothing here
 * validates or converts a value, and LoginResult carries one instance in its appVersion field.
 */
package com.nornevik.promotermobile.login.entity;

/**
 * Each field keeps its Java default (null, or 0 for versionCode) until its setter is called.
 */
public class AppVersion {
	// 시스템코드
	public static final String SYS_CD_MAST = "MAST";
	public static final String SYS_CD_MDPR = "MDPR";

	// 버전업그레이드타입 - 무시(IGNR), 선택(OPTN), 강제(FORC)
	public static final String VER_UP_TP_IGNR = "IGNR";
	public static final String VER_UP_TP_OPTN = "OPTN";
	public static final String VER_UP_TP_FORC = "FORC";

	// 시스템코드
	private String systemId;
	// 버전코드
	private int versionCode;
	// 버전명
	private String versionName;
	// 버전업그레이드타입
	private String upgradeType;
	// 비고
	private String memo;
	// app url
	private String upgradeUrl;
	// 사용여부 - Y/N
	private String usgeYN;
	// 등록일자
	private String registDate;
	// 등록자ID
	private String registUserId;
	// 최종수정일자
	private String lastModifyDate;
	// 수정자ID
	private String modifyUserId;

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUpgradeType() {
		return upgradeType;
	}

	/**
	 * Accepts any string; it is not checked against the VER_UP_TP constants above.
	 */
	public void setUpgradeType(String upgradeType) {
		this.upgradeType = upgradeType;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getUpgradeUrl() {
		return upgradeUrl;
	}

	public void setUpgradeUrl(String upgradeUrl) {
		this.upgradeUrl = upgradeUrl;
	}

	public String getUsgeYN() {
		return usgeYN;
	}

	/**
	 * Stores the flag as given; nothing limits it to Y or N.
	 */
	public void setUsgeYN(String usgeYN) {
		this.usgeYN = usgeYN;
	}

	public String getRegistDate() {
		return registDate;
	}

	/**
	 * Dates are kept as strings, so this class neither parses nor enforces a date format.
	 */
	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public String getRegistUserId() {
		return registUserId;
	}

	public void setRegistUserId(String registUserId) {
		this.registUserId = registUserId;
	}

	public String getLastModifyDate() {
		return lastModifyDate;
	}

	public void setLastModifyDate(String lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}

	public String getModifyUserId() {
		return modifyUserId;
	}

	public void setModifyUserId(String modifyUserId) {
		this.modifyUserId = modifyUserId;
	}	
}
