/*
 * One promoter working in a shop: name, id, join date, mobile number, birthday, employment type,
 * manager type and product list. All are text and have getters only.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 商场的导购员(VisitShopInfoActivity按字段名显示)
 */
public class ShopPromoter {
	private String promoterName;
	private String promoterId;
	private String promoterJoinDate;
	private String mobileNumber;
	private String birthday;
	private String employType;
	private String promoterMangerType;
	/**
	 * The product list is a single string, not a List; nothing here splits it.
	 */
	private String productList;

	public String getPromoterName() {
		return promoterName;
	}

	public String getPromoterId() {
		return promoterId;
	}

	public String getPromoterJoinDate() {
		return promoterJoinDate;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getEmployType() {
		return employType;
	}

	public String getPromoterMangerType() {
		return promoterMangerType;
	}

	public String getProductList() {
		return productList;
	}
}
