/*
 * Query form for STK lookups, holding the user, shop and date keys plus two filters. stkTP selects
 * abnormal or all entries, and picYN filters by whether a photo exists. Every field is a string
 * that defaults to null, and nothing here checks the codes, so an unexpected value is passed on
 * unchanged.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import java.io.Serializable;

/**
 * VISIT  STK查询使用的对象属性  必须有userId stkTP还有 shopId三个属性  项目数据查询使用
 *
 */
public class VisitSTKForm implements Serializable {

	private static final long serialVersionUID = -2514195206273511450L;
	
	
	private String userID=null;//(非空：手机号)
	private String shopID=null;//(人员关联的门店或卖场)
	private String baseYMD=null;//YYYYMMDD-(查询日期)
	private String stkTP=null;//(STK类型:9-异常  A-全部)
	private String picYN=null;//(有照片:Y-有  N-没有  A-全部)
	
	
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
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
	public String getStkTP() {
		return stkTP;
	}
	public void setStkTP(String stkTP) {
		this.stkTP = stkTP;
	}
	public String getPicYN() {
		return picYN;
	}
	public void setPicYN(String picYN) {
		this.picYN = picYN;
	}
	
	
}
