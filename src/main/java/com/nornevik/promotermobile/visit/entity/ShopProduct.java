/*
 * Holds one product display at a shop, with its size, grade, entry date, status and investment
 * type. It also carries two parallel sets of contact fields: the salesman's and the sell-in
 * salesman's id, name and mobile number. Every getter returns its field as stored except
 * getDisplayEnterDate, which reformats the stored date on each call.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.util.DateUtil;

public class ShopProduct {
	
	private String productAbbr;
	private String displayTypeName;
	private String displaySize;
	/**
	 * Stored in the compact yyyyMMdd form that getDisplayEnterDate parses.
	 */
	private String displayEnterDate;
	private String displayGrade;
	private String salesmanId;
	private String salesmanName;
	private String salesmanMobileNumber;
	private String agentName;
	/**
	 * These three are a second contact set, separate from salesmanId, salesmanName and
	 * salesmanMobileNumber. Nothing links or copies values between the two sets.
	 */
	private String sellInSalesmanId;
	private String sellInSalesmanName;
	private String sellInSalesmanMobileNumber;
	private String officeName;
	private String channelType;
	private String status;
	private String retailInvestType;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public String getProductAbbr() {
		return productAbbr;
	}
	public void setProductAbbr(String productAbbr) {
		this.productAbbr = productAbbr;
	}
	public String getDisplayTypeName() {
		return displayTypeName;
	}
	public void setDisplayTypeName(String displayTypeName) {
		this.displayTypeName = displayTypeName;
	}
	public String getDisplaySize() {
		return displaySize;
	}
	public void setDisplaySize(String displaySize) {
		this.displaySize = displaySize;
	}
	/**
	 * Parses the stored value with pattern yyyyMMdd through DateUtil.parse, then formats the
	 * result as yyyy-MM-dd through DateUtil.format. Eight compact digits come back with hyphens
	 * between year, month and day. The work is redone on every call, and no result is cached. The
	 * setter takes the compact form, so passing this getter's output back into the setter stores a
	 * value that is not in the pattern this getter parses.
	 */
	public String getDisplayEnterDate() {
		return DateUtil.format("yyyy-MM-dd", DateUtil.parse(displayEnterDate, "yyyyMMdd"));
	}
	public void setDisplayEnterDate(String displayEnterDate) {
		this.displayEnterDate = displayEnterDate;
	}
	public String getDisplayGrade() {
		return displayGrade;
	}
	public void setDisplayGrade(String displayGrade) {
		this.displayGrade = displayGrade;
	}
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getSalesmanName() {
		return salesmanName;
	}
	public void setSalesmanName(String salesmanName) {
		this.salesmanName = salesmanName;
	}
	public String getSalesmanMobileNumber() {
		return salesmanMobileNumber;
	}
	public void setSalesmanMobileNumber(String salesmanMobileNumber) {
		this.salesmanMobileNumber = salesmanMobileNumber;
	}
	public String getSellInSalesmanId() {
		return sellInSalesmanId;
	}
	public void setSellInSalesmanId(String sellInSalesmanId) {
		this.sellInSalesmanId = sellInSalesmanId;
	}
	public String getSellInSalesmanName() {
		return sellInSalesmanName;
	}
	public void setSellInSalesmanName(String sellInSalesmanName) {
		this.sellInSalesmanName = sellInSalesmanName;
	}
	public String getSellInSalesmanMobileNumber() {
		return sellInSalesmanMobileNumber;
	}
	public void setSellInSalesmanMobileNumber(String sellInSalesmanMobileNumber) {
		this.sellInSalesmanMobileNumber = sellInSalesmanMobileNumber;
	}
	public String getOfficeName() {
		return officeName;
	}
	public void setOfficeName(String officeName) {
		this.officeName = officeName;
	}
	public String getChannelType() {
		return channelType;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	public String getRetailInvestType() {
		return retailInvestType;
	}
	public void setRetailInvestType(String retailInvestType) {
		this.retailInvestType = retailInvestType;
	}
	
}
