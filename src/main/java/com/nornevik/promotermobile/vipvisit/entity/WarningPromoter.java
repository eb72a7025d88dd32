/*
 * One underperforming promoter with sales for the last two months. It has no getters or setters.
 */
package com.nornevik.promotermobile.vipvisit.entity;

/**
 * 不振导购员: 弹出表格按字段名读取各列
 */
public class WarningPromoter {
	private String userId;
	private String userName;
	/** 上月销量 */
	private String before1SaleQty;
	/** 上上月销量 */
	private String before2SaleQty;
}
