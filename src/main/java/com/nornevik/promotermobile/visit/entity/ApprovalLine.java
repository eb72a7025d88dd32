/*
 * Holds one approval-line entry for a report or proposal submission as plain String fields with a
 * getter and setter each. No setter validates or converts, so null, empty or malformed values pass
 * through unchanged. Each code field sits beside a separately stored name field, and callers must
 * fill both.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 보고서/품의서 상신 제출시 셋팅하는 결재라인 정보 
 */
public class ApprovalLine {
	/**
	 * 보고서/품의서 고유번호
	 */
	private String approvalDocSeq ; 
	/**
	 * 라인번호
	 */
	private String approvalLineNo ; 
	/**
	 * 결재자ID
	 */
	private String approvalId ;
	/**
	 * 결재자명
	 */
	private String approvalName ;
	/**
	 * 결재자 직급
	 */
	private String userDutyCode ;
	/**
	 * 결재 구분 :  상신, 합의, 결재
	 */
	private String approvalType ;
	/**
	 * 결재처리 구분 : 결재요청,  상신취소,  결재승인,  반려,  회수
	 */
	private String approvalHndlType ;
	
	/**
	 * Stored apart from approvalHndlType, and nothing here derives one from the other, so changing
	 * the code alone leaves this name stale.
	 */
	private String approvalHndlTypeName ;
	
	/**
	 * 결재처리일자
	 */
	private String approvalHndlDate ;
	/**
	 * 반려사유
	 */
	private String approvalText ;
	
	/**
	 * Paired with approvalType the same way: setting the type code does not update this name.
	 */
	private String approvalTypeName ;
	
	public String getApprovalDocSeq() {
		return approvalDocSeq;
	}
	public void setApprovalDocSeq(String approvalDocSeq) {
		this.approvalDocSeq = approvalDocSeq;
	}
	/**
	 * The line number is a String, so any sorting by it is lexical unless the caller parses it,
	 * e.g. "10" sorts before "2".
	 */
	public String getApprovalLineNo() {
		return approvalLineNo;
	}
	public void setApprovalLineNo(String approvalLineNo) {
		this.approvalLineNo = approvalLineNo;
	}
	public String getApprovalId() {
		return approvalId;
	}
	public void setApprovalId(String approvalId) {
		this.approvalId = approvalId;
	}



	public String getApprovalName() {
		return approvalName;
	}
	public void setApprovalName(String approvalName) {
		this.approvalName = approvalName;
	}
	public String getUserDutyCode() {
		return userDutyCode;
	}
	public void setUserDutyCode(String userDutyCode) {
		this.userDutyCode = userDutyCode;
	}
	public String getApprovalType() {
		return approvalType;
	}
	public void setApprovalType(String approvalType) {
		this.approvalType = approvalType;
	}
	public String getApprovalHndlType() {
		return approvalHndlType;
	}
	public void setApprovalHndlType(String approvalHndlType) {
		this.approvalHndlType = approvalHndlType;
	}
	/**
	 * The date is kept as a String with no format check, so its format is whatever the caller
	 * supplies.
	 */
	public String getApprovalHndlDate() {
		return approvalHndlDate;
	}
	public void setApprovalHndlDate(String approvalHndlDate) {
		this.approvalHndlDate = approvalHndlDate;
	}
	public String getApprovalText() {
		return approvalText;
	}
	public void setApprovalText(String approvalText) {
		this.approvalText = approvalText;
	}
	public String getApprovalTypeName() {
		return approvalTypeName;
	}
	public void setApprovalTypeName(String approvalTypeName) {
		this.approvalTypeName = approvalTypeName;
	}
	public String getApprovalHndlTypeName() {
		return approvalHndlTypeName;
	}
	public void setApprovalHndlTypeName(String approvalHndlTypeName) {
		this.approvalHndlTypeName = approvalHndlTypeName;
	}
	
	
}
