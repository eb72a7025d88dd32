/*
 * Holds one sample detail row: shop and model codes, an int sample quantity and a detail status
 * string, stored as given.
 */
package com.nornevik.promotermobile.sample.entity;

public class SampleDetailForm {
	private String shopCD;
	private String modelCD;
	/**
	 * Because this is an int, an unset quantity reads as 0 and cannot be told from a real zero,
	 * and the setter accepts negative values.
	 */
	private int sampleQty;
	private String sampleDetailStatus;

	public String getShopCD() {
		return shopCD;
	}

	public void setShopCD(String shopCD) {
		this.shopCD = shopCD;
	}

	/**
	 * 型号代码 (MODEL_CD)
	 */
	public String getModelCD() {
		return modelCD;
	}

	public void setModelCD(String modelCD) {
		this.modelCD = modelCD;
	}

	/**
	 * 样品数量
	 */
	public int getSampleQty() {
		return sampleQty;
	}

	public void setSampleQty(int sampleQty) {
		this.sampleQty = sampleQty;
	}

	/**
	 * 样品业务状态
	 */
	public String getSampleDetailStatus() {
		return sampleDetailStatus;
	}

	public void setSampleDetailStatus(String sampleDetailStatus) {
		this.sampleDetailStatus = sampleDetailStatus;
	}

}
