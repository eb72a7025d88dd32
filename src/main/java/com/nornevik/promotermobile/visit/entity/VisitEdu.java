/*
 * Holds one visit record with plan date and week, user, shop, type, topic, attendance and
 * feedback, plus a list of VisitEduItem detail entries. Every value is stored exactly as given,
 * with no parsing or validation, so dates and weeks stay as whatever strings the caller supplies.
 */
package com.nornevik.promotermobile.visit.entity;

import java.util.List;

public class VisitEdu {

	private String visitPlanYMD; // 拜访计划年月日
	private String userId; // 用户登录名
	private String shopId; // 门店ID
	private String vistPlanYw; // 拜访计划年周
	private String vistEduTp; // 拜访培训类型
	private String vistEduNm; // 拜访培训主题
	/**
	 * Defaults to 0 and is set independently of vistEduHumnList; nothing here keeps the count
	 * matching the list.
	 */
	private int vistEduHumnCnt; // 参与人数
	private String vistEduHumnList; // 参与人员列表
	private String vistEduTxt; // 介绍反馈
	/**
	 * Null until set; the getter returns the stored list itself, so changes made through it show
	 * in this object.
	 */
	private List<VisitEduItem> vistEduTpDetail; // 拜访培训类型明细

	public String getVisitPlanYMD() {
		return visitPlanYMD;
	}

	public void setVisitPlanYMD(String visitPlanYMD) {
		this.visitPlanYMD = visitPlanYMD;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getVistPlanYw() {
		return vistPlanYw;
	}

	public void setVistPlanYw(String vistPlanYw) {
		this.vistPlanYw = vistPlanYw;
	}

	public String getVistEduTp() {
		return vistEduTp;
	}

	public void setVistEduTp(String vistEduTp) {
		this.vistEduTp = vistEduTp;
	}

	public String getVistEduNm() {
		return vistEduNm;
	}

	public void setVistEduNm(String vistEduNm) {
		this.vistEduNm = vistEduNm;
	}

	public int getVistEduHumnCnt() {
		return vistEduHumnCnt;
	}

	public void setVistEduHumnCnt(int vistEduHumnCnt) {
		this.vistEduHumnCnt = vistEduHumnCnt;
	}

	public String getVistEduHumnList() {
		return vistEduHumnList;
	}

	public void setVistEduHumnList(String vistEduHumnList) {
		this.vistEduHumnList = vistEduHumnList;
	}

	public String getVistEduTxt() {
		return vistEduTxt;
	}

	public void setVistEduTxt(String vistEduTxt) {
		this.vistEduTxt = vistEduTxt;
	}

	public List<VisitEduItem> getVistEduTpDetail() {
		return vistEduTpDetail;
	}

	public void setVistEduTpDetail(List<VisitEduItem> vistEduTpDetail) {
		this.vistEduTpDetail = vistEduTpDetail;
	}
}
