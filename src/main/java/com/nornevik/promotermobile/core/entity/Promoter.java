/*
 * Mutable promoter record whose fields are all strings: id, name, gender, identity card,
 * employment type, permission number, grade, mobile number and two management fields.
 * Employment-type and company codes are published as constants, but the setters accept any string
 * and nothing here checks values against them. The class is not Serializable.
 */
package com.nornevik.promotermobile.core.entity;

/**
 * PromoterInfo entity.
 * 	– 비고: 促销员信息实体类
 *
 */
public class Promoter {

	/** 기간제: 일반 
	 */
	public static final String EMPL_TP_NORMAL = "0001";
	/** 기간제: 수습 
	 */
	public static final String EMPL_TP_TRIAL = "0002";
	/**
	 * 기간제: 가상(?)
	 */
	public static final String EMPL_TP_VIRTUAL = "0003";
	
	/**
	 * 促销员所属公司：삼성
	 */
	public static final String PRMT_MNG_TP_SAM = "SAM";
	/**
	 * 促销员所属公司： 고객사
	 */
	public static final String PRMT_MNG_TP_CUST = "CUST";
	
	private String promoterId;  // 促销员编码
	private String promoterName;// 促销员名称
	private String gender;      // 促销员性别
	/**
	 * The identity card number is held as plain text and returned unchanged by its getter.
	 */
	private String identityCard;// 促销员身份证
	/** 고용형태: 0001: 일반, 0002: 수습 */
	private String employeeType;// 促销员雇佣类型（0001：正常，0002：实习）
	private String authNo;      // 促销员操作权限
	private String promoterGrade;// 促销员等级
	/** 常用手机号 */ 
	private String promoterMobile;
	private String fescoId;
	private String promoterMmanageType;
	

	public Promoter() {}

	/**
	 * Only the id is set; every other field stays null.
	 */
	public Promoter(String promoterId) {
		this.setPromoterId(promoterId);
	}

	public String getPromoterId() {
		return promoterId;
	}

	public void setPromoterId(String promoterId) {
		this.promoterId = promoterId;
	}

	public String getPromoterName() {
		return promoterName;
	}

	public void setPromoterName(String promoterName) {
		this.promoterName = promoterName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getEmployeeType() {
		return employeeType;
	}

	public void setEmployeeType(String employeeType) {
		this.employeeType = employeeType;
	}

	public String getAuthNo() {
		return authNo;
	}

	public void setAuthNo(String authNo) {
		this.authNo = authNo;
	}

	public String getPromoterGrade() {
		return promoterGrade;
	}

	public void setPromoterGrade(String promoterGrade) {
		this.promoterGrade = promoterGrade;
	}

	public String getFescoId() {
		return fescoId;
	}

	public void setFescoId(String fescoId) {
		this.fescoId = fescoId;
	}

	public String getPromoterMmanageType() {
		return promoterMmanageType;
	}

	public void setPromoterMmanageType(String promoterMmanageType) {
		this.promoterMmanageType = promoterMmanageType;
	}

	public String getPromoterMobile() {
		return promoterMobile;
	}

	public void setPromoterMobile(String promoterMobile) {
		this.promoterMobile = promoterMobile;
	}

}
