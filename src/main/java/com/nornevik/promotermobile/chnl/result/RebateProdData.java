/*
 * Holds one product condition row for rebate PR lookups as five plain string fields with getters
 * and setters, serializable and with no logic or checks of its own.
 */
package com.nornevik.promotermobile.chnl.result;

import java.io.Serializable;

/**
 * 产品 PR (条件) 数据实体
 */
public class RebateProdData implements Serializable {
	private static final long serialVersionUID = 2157621793189428212L;

	private String no = null;						/* display no */
	private String prodNM = null;					/* 产品名称 */
	/**
	 * prodTP holds the category code and prodTPNM its display name; they are set independently, so
	 * nothing keeps the two in step.
	 */
	private String prodTP = null;					/* 产品类别 */
	private String prodTPNM = null;				/* 产品类别名称 */
	private String itemNM = null;					/* 仕样 */

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getProdNM() {
		return prodNM;
	}

	public void setProdNM(String prodNM) {
		this.prodNM = prodNM;
	}

	public String getItemNM() {
		return itemNM;
	}

	public void setItemNM(String itemNM) {
		this.itemNM = itemNM;
	}

	public String getProdTP() {
		return prodTP;
	}

	public void setProdTP(String prodTP) {
		this.prodTP = prodTP;
	}

	public String getProdTPNM() {
		return prodTPNM;
	}

	public void setProdTPNM(String prodTPNM) {
		this.prodTPNM = prodTPNM;
	}
}
