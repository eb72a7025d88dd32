/*
 * Mutable bean of one customer's profile in which every value, including dates, income and yes/no
 * flags, is kept as a String, so nothing here parses, checks or normalizes input. Each accessor
 * stores or returns exactly the reference it is given, null and empty strings included. Location
 * is split into province, city and district ids plus post code and free-text address, and the
 * customer's services hang off customerServices as a list.
 */
package com.nornevik.promotermobile.crm.entity;

import java.util.List;

/**
 * CRM customer (会员) as the server and the local customer table hold it, with the
 * services of the sale it was registered for. customerInfo is the list tag "customerId@firstName".
 */
public class Customer {
	/**
	 * Key of the customer; nothing in this class generates it, so it stays null until a caller
	 * sets it.
	 */
	private String customerId;
	private String saleId;
	private String shopId;
	/**
	 * First and last name are stored apart; nothing here joins them into one display name.
	 */
	private String firstName;
	private String lastName;
	/**
	 * Identity type and number travel as a pair, but setting one does not touch the other.
	 */
	private String identityType;
	private String identityNo;
	/**
	 * Mobile and phoneNo1 are separate fields; setting one leaves the other as it was.
	 */
	private String mobile;
	private String email;
	private String crmProvinceId;
	private String crmCityId;
	private String districtId;
	private String postCode;
	private String address;
	private String gender;
	/**
	 * Text only: no date format is checked, so whatever string is set is returned unchanged.
	 */
	private String birthYMD;
	private String monthlyIncome;
	private String occupationCode;
	/**
	 * Free-text flag; nothing here limits it to particular values, and marriageYMD is not cleared
	 * when it changes.
	 */
	private String marriageYN;
	private String marriageYMD;
	private String educationLevel;
	private String phoneNo1;
	/**
	 * Spelled the same as its accessors getCusomterInputType and setCusomterInputType, so a rename
	 * must change all three together.
	 */
	private String cusomterInputType;
	private String customerAuthNo;
	private String subsidiaryId;
	/**
	 * Ids of the users who registered and last changed the record; neither is filled in when other
	 * fields are set.
	 */
	private String registUserId;
	private String lastModifyUserId;
	private String userStatus;
	private String memo;
	/**
	 * No initializer, so this is null until setCustomerServices is called; check for null before
	 * iterating.
	 */
	private List<CustomerService> customerServices;
	private String customerInfo;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getSaleId() {
		return saleId;
	}

	public void setSaleId(String saleId) {
		this.saleId = saleId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCrmProvinceId() {
		return crmProvinceId;
	}

	public void setCrmProvinceId(String crmProvinceId) {
		this.crmProvinceId = crmProvinceId;
	}

	public String getCrmCityId() {
		return crmCityId;
	}

	public void setCrmCityId(String crmCityId) {
		this.crmCityId = crmCityId;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthYMD() {
		return birthYMD;
	}

	public void setBirthYMD(String birthYMD) {
		this.birthYMD = birthYMD;
	}

	public String getMonthlyIncome() {
		return monthlyIncome;
	}

	public void setMonthlyIncome(String monthlyIncome) {
		this.monthlyIncome = monthlyIncome;
	}

	public String getOccupationCode() {
		return occupationCode;
	}

	public void setOccupationCode(String occupationCode) {
		this.occupationCode = occupationCode;
	}

	public String getMarriageYN() {
		return marriageYN;
	}

	public void setMarriageYN(String marriageYN) {
		this.marriageYN = marriageYN;
	}

	public String getMarriageYMD() {
		return marriageYMD;
	}

	public void setMarriageYMD(String marriageYMD) {
		this.marriageYMD = marriageYMD;
	}

	public String getEducationLevel() {
		return educationLevel;
	}

	public void setEducationLevel(String educationLevel) {
		this.educationLevel = educationLevel;
	}

	public String getPhoneNo1() {
		return phoneNo1;
	}

	public void setPhoneNo1(String phoneNo1) {
		this.phoneNo1 = phoneNo1;
	}

	public String getCusomterInputType() {
		return cusomterInputType;
	}

	public void setCusomterInputType(String cusomterInputType) {
		this.cusomterInputType = cusomterInputType;
	}

	public String getCustomerAuthNo() {
		return customerAuthNo;
	}

	public void setCustomerAuthNo(String customerAuthNo) {
		this.customerAuthNo = customerAuthNo;
	}

	public String getSubsidiaryId() {
		return subsidiaryId;
	}

	public void setSubsidiaryId(String subsidiaryId) {
		this.subsidiaryId = subsidiaryId;
	}

	public String getRegistUserId() {
		return registUserId;
	}

	public void setRegistUserId(String registUserId) {
		this.registUserId = registUserId;
	}

	public String getLastModifyUserId() {
		return lastModifyUserId;
	}

	public void setLastModifyUserId(String lastModifyUserId) {
		this.lastModifyUserId = lastModifyUserId;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public List<CustomerService> getCustomerServices() {
		return customerServices;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through getCustomerServices.
	 */
	public void setCustomerServices(List<CustomerService> customerServices) {
		this.customerServices = customerServices;
	}
}
