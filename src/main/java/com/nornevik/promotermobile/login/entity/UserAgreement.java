/*
 * Holds one user agreement record: its id, a Y/N agreement flag, a start date, input type, user
 * id, audit user ids and IPs, a return code and the agreement text. It also holds a list of the
 * same type for carrying several records. Fields are plain mutable values with a getter and setter
 * each, and nothing checks them.
 */
package com.nornevik.promotermobile.login.entity;

import java.util.Date;
import java.util.List;

public class UserAgreement {
	/**
	 * Values that go with the agreeYN field; setAgreeYN still accepts any string.
	 */
	public static final String AGREE_Y = "Y";
	public static final String AGREE_N = "N";
	

	private String agreementId;
	private String agreeYN;
	/**
	 * java.util.Date is mutable, and the accessors pass the same object in and out.
	 */
	private Date agreeFromDate;
	private String inputType;
	private String userId;
	private String registIP;
	private String lastModifyId;
	private String lastModifyIP;
	private String registId;
	/**
	 * A plain string; this class defines no return codes.
	 */
	private String returnCode;
	private String agreementContent;
	/**
	 * A self-typed list, so each element can carry its own nested resultList; it is null until
	 * set.
	 */
	private List<UserAgreement> resultList;
	

	public String getAgreementId() {
		return agreementId;
	}
	public void setAgreementId(String agreementId) {
		this.agreementId = agreementId;
	}
	public String getAgreeYN() {
		return agreeYN;
	}
	public void setAgreeYN(String agreeYN) {
		this.agreeYN = agreeYN;
	}
	public Date getAgreeFromDate() {
		return agreeFromDate;
	}
	public void setAgreeFromDate(Date agreeFromDate) {
		this.agreeFromDate = agreeFromDate;
	}
	public String getInputType() {
		return inputType;
	}
	public void setInputType(String inputType) {
		this.inputType = inputType;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getRegistIP() {
		return registIP;
	}
	public void setRegistIP(String registIP) {
		this.registIP = registIP;
	}
	public String getLastModifyId() {
		return lastModifyId;
	}
	public void setLastModifyId(String lastModifyId) {
		this.lastModifyId = lastModifyId;
	}
	public String getLastModifyIP() {
		return lastModifyIP;
	}
	public void setLastModifyIP(String lastModifyIP) {
		this.lastModifyIP = lastModifyIP;
	}
	public String getRegistId() {
		return registId;
	}
	public void setRegistId(String registId) {
		this.registId = registId;
	}
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public String getAgreementContent() {
		return agreementContent;
	}
	public void setAgreementContent(String agreementContent) {
		this.agreementContent = agreementContent;
	}
	public List<UserAgreement> getResultList() {
		return resultList;
	}
	public void setResultList(List<UserAgreement> resultList) {
		this.resultList = resultList;
	}
	
}
