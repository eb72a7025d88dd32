/*
 * Three private strings with no methods; only field-level access reaches them.
 */
package com.nornevik.promotermobile.other.entity;

/**
 * 导购员履历的一条记录(发生日期, 申请类型, 明细内容); PromoterInfoActivity的履历表按字段名显示.
 */
public class ApprovalInfo {

	private String requestDate;
	private String approvalTypeName;
	private String descTXT;
}
