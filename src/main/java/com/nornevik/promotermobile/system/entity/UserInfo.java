/*
 * Plain holder of the logged-in user: session id, identity and type codes, subsidiary, office and
 * shop, and a password-change reason code with its name. Every one of its fifteen String fields
 * has a getter and a setter and no logic, so any field left unset stays null.
 */
package com.nornevik.promotermobile.system.entity;

/**
 * The logged-in user as UserSessionStore keeps it (saved as JSON in the "MCS" preferences).
 */
public class UserInfo {
	/**
	 * VisitQuery reads this once in its constructor; when it is empty, VisitQuery.post answers
	 * 9040 and sends no request.
	 */
	private String sessionId;
	/**
	 * VisitQuery sends this as the userId parameter and uses it as SR_ID in the keys of its local
	 * tables.
	 */
	private String userId;
	private String userName;
	/**
	 * userType, payType and sysType are codes kept as text; nothing here checks their values.
	 */
	private String userType;
	private String payType;
	private String sysType;
	private String authNo;
	private String subsidiaryId;
	private String subsidiaryName;
	private String officeId;
	private String officeName;
	/**
	 * This is the user's own shop, separate from the shops passed to individual visit calls.
	 */
	private String shopId;
	private String shopName;
	/**
	 * The reason code and its display name are set as a pair, so code that sets one should also
	 * set the other.
	 */
	private String passwdChangeReasonCode;
	private String passwdChangeReasonName;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getSysType() {
		return sysType;
	}

	public void setSysType(String sysType) {
		this.sysType = sysType;
	}

	public String getAuthNo() {
		return authNo;
	}

	public void setAuthNo(String authNo) {
		this.authNo = authNo;
	}

	public String getSubsidiaryId() {
		return subsidiaryId;
	}

	public void setSubsidiaryId(String subsidiaryId) {
		this.subsidiaryId = subsidiaryId;
	}

	public String getSubsidiaryName() {
		return subsidiaryName;
	}

	public void setSubsidiaryName(String subsidiaryName) {
		this.subsidiaryName = subsidiaryName;
	}

	public String getOfficeId() {
		return officeId;
	}

	public void setOfficeId(String officeId) {
		this.officeId = officeId;
	}

	public String getOfficeName() {
		return officeName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getPasswdChangeReasonCode() {
		return passwdChangeReasonCode;
	}

	public void setPasswdChangeReasonCode(String passwdChangeReasonCode) {
		this.passwdChangeReasonCode = passwdChangeReasonCode;
	}

	public String getPasswdChangeReasonName() {
		return passwdChangeReasonName;
	}

	public void setPasswdChangeReasonName(String passwdChangeReasonName) {
		this.passwdChangeReasonName = passwdChangeReasonName;
	}
}
