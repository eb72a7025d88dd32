/*
 * Query form for price survey lookups, carrying userId, shopID and baseYMD as strings that default
 * to null. Nothing here enforces the required fields, so callers must fill them before the form is
 * sent.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import java.io.Serializable;

/**
 * 价格调研，进行查询时使用
 * userId   和 shopId是查询时必填项。
 */
public class VisitPriceSurveyForm implements Serializable {

	private static final long serialVersionUID = -1184167792333366093L;

	private String userId= null; //(非空：手机号)
	private String shopID= null; //(人员关联的门店或卖场)
	private String baseYMD= null; //YYYYMMDD-(查询日期)
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getShopID() {
		return shopID;
	}
	public void setShopID(String shopID) {
		this.shopID = shopID;
	}
	public String getBaseYMD() {
		return baseYMD;
	}
	public void setBaseYMD(String baseYMD) {
		this.baseYMD = baseYMD;
	}
	
	
	
}
