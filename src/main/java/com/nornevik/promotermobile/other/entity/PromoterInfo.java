/*
 * Holds one promoter's profile as Strings. Three dates, birthday, joinDate and leaveDate, are
 * stored raw in yyyyMMdd form. Their getters parse that form and return yyyy-MM-dd, so each
 * getter's output is not in the form its setter expects. Passing a getter's result back into the
 * matching setter stores a value that the getter would then parse with the wrong pattern. All
 * other fields pass through unchanged.
 */
package com.nornevik.promotermobile.other.entity;

import com.nornevik.promotermobile.util.DateUtil;

public class PromoterInfo {

	private String promoterId;
	private String promoterName;
	private String subsidiaryName;
	private String officeName;
	private String shopName;
	/**
	 * A single String, not a collection, passed through unchanged.
	 */
	private String displayProductGradeList;
	//雇员等级
	private String promoterGrade;
	private String phoneNumber;
	private String mobileNumber;
	private String emailAddress;
	private String genderName;
	private String birthday;// 出生日期
	//雇佣日期
	private String joinDate;
	// 加入类型
	private String registType;
	//退职日期
	private String leaveDate;
	//教育程度
	private String education;
	
	
	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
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

	public String getSubsidiaryName() {
		return subsidiaryName;
	}

	public void setSubsidiaryName(String subsidiaryName) {
		this.subsidiaryName = subsidiaryName;
	}

	public String getOfficeName() {
		return officeName;
	}

	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getDisplayProductGradeList() {
		return displayProductGradeList;
	}

	public void setDisplayProductGradeList(String displayProductGradeList) {
		this.displayProductGradeList = displayProductGradeList;
	}

	public String getPromoterGrade() {
		return promoterGrade;
	}

	public void setPromoterGrade(String promoterGrade) {
		this.promoterGrade = promoterGrade;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getGenderName() {
		return genderName;
	}

	public void setGenderName(String genderName) {
		this.genderName = genderName;
	}

	/**
	 * Parses the stored value as yyyyMMdd through DateUtil.parse, then formats it as yyyy-MM-dd,
	 * so YYYYMMDD becomes YYYY-MM-DD. Null or malformed input produces whatever DateUtil returns
	 * for it.
	 */
	public String getBirthday() {
		return DateUtil.format("yyyy-MM-dd", DateUtil.parse(birthday,"yyyyMMdd"));
	}

	/**
	 * Expects yyyyMMdd. A value already formatted with dashes will not match the pattern the
	 * getter parses.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Same parse-then-format conversion as getBirthday, from yyyyMMdd to yyyy-MM-dd.
	 */
	public String getJoinDate() {
		return DateUtil.format("yyyy-MM-dd", DateUtil.parse(joinDate,"yyyyMMdd"));
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public String getRegistType() {
		return registType;
	}

	public void setRegistType(String registType) {
		this.registType = registType;
	}

	/**
	 * Same yyyyMMdd to yyyy-MM-dd conversion as the other date getters.
	 */
	public String getLeaveDate() {
		return DateUtil.format("yyyy-MM-dd", DateUtil.parse(leaveDate,"yyyyMMdd"));
	}

	public void setLeaveDate(String leaveDate) {
		this.leaveDate = leaveDate;
	}
}
