package com.nornevik.promotermobile.warn.entity;

/**
 * One row of the warning report: a shop's model whose stock has not sold for some weeks. The
 * report tables read the fields by name (HtmlTableBuilder), all as text.
 */
public class WarningReport {
	private String rowNo;
	private String shopId;
	private String shopName;
	private String investmentType;
	private String promoterName;
	private String channelType;
	private String channelName;
	private String productId;
	private String modelName;
	private String lduQty;
	private String mockUpQty;
	private String stockQty;
	private String nonSaleWeekCnt;
}
