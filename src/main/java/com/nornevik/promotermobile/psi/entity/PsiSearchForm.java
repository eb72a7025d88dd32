/*
 * Holds the filter values for a PSI query as text fields with plain accessors. PsiListLoadTask
 * fills startDate, keyName, itemName, shopId and dateTp from the activity before calling
 * queryPsiNewData. On that path, chnlId, soldToCd, secnItemNo, polcId and endDate stay null.
 */
package com.nornevik.promotermobile.psi.entity;

/**
 * PSI查询表单条件封装类
 * 
 */
public class PsiSearchForm {
	/**
	 * 开始日期
	 */
	private String startDate;
	/**
	 * 结束日期
	 */
	private String endDate;
	/**
	 * 经销商id
	 */
	private String chnlId;
	/**
	 * 经销商代码
	 */
	private String soldToCd;
	/**
	 * 样例产品
	 */
	private String secnItemNo;
	/**
	 * pjpid
	 */
	private String polcId;
	/**
	 * 查询日的类型
	 */
	private String dateTp;
	/**
	 * 查询的项目名
	 */
	private String itemName;
	/**
	 * 渠道id
	 */
	private String shopId;
	/**
	 * 关键项
	 */
	private String keyName;
	
	/**
	 * In the list load, shopId receives the activity's shopCd and keyName receives its statusText,
	 * so these names differ from the fields they are filled from.
	 */
	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getPolcId() {
		return polcId;
	}

	public void setPolcId(String polcId) {
		this.polcId = polcId;
	}

	public String getSecnItemNo() {
		return secnItemNo;
	}

	public void setSecnItemNo(String secnItemNo) {
		this.secnItemNo = secnItemNo;
	}

	public String getChnlId() {
		return chnlId;
	}

	public void setChnlId(String chnlId) {
		this.chnlId = chnlId;
	}

	public String getSoldToCd() {
		return soldToCd;
	}

	public void setSoldToCd(String soldToCd) {
		this.soldToCd = soldToCd;
	}

	public String getDateTp() {
		return dateTp;
	}

	public void setDateTp(String dateTp) {
		this.dateTp = dateTp;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * Holds the dash-free period text, yyyyww or yyyyMM, and is null when the date type is neither
	 * WEEK nor MONTH.
	 */
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

}
