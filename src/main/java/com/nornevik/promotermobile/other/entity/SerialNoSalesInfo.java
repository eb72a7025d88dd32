/*
 * Twenty-two private strings with no accessors or constructor; price, sale date and register date
 * stay text. Contacts come as name and mobile number pairs for promoter, salesman, cmomanage and
 * register user.
 */
package com.nornevik.promotermobile.other.entity;

/**
 * 一个序列号(IMEI)的销售信息: 工作地点, 销售和注册信息; SerialNoInfoActivity的明细表按字段名显示.
 */
public class SerialNoSalesInfo {

	private String serialNo;
	private String productId;
	private String subsidiaryName;
	private String provinceName;
	private String officeName;
	private String cityName;
	private String shopName;
	private String itemProdCD;
	private String model;
	private String item;
	private String saleDate;
	private String price;
	private String promoterName;
	private String promoterMobileNo;
	private String salesManName;
	private String salesManMobileNo;
	private String cmomanageName;
	private String cmomanageMobileNo;
	private String registerDate;
	private String registerUser;
	private String registerMobileNo;
	private String registerPartition;
}
