/*
 * Holds one sample row with shop, item product and model codes, an int upload quantity, a status
 * and an updateYN string, all stored without checks.
 */
package com.nornevik.promotermobile.sample.entity;

public class SampleForm {
	private String shopCD;
	private String itemProdCD;
	private String modelCD;
	/**
	 * Defaults to 0 when never set, and the setter stores any int, negatives included.
	 */
	private int uploadQty;
	private String sampleStatus;
	/**
	 * A free string rather than a boolean, so null or any text can be stored.
	 */
	private String updateYN;


	public String getShopCD() {
		return shopCD;
	}

	public void setShopCD(String shopCD) {
		this.shopCD = shopCD;
	}

	public String getItemProdCD() {
		return itemProdCD;
	}

	public void setItemProdCD(String itemProdCD) {
		this.itemProdCD = itemProdCD;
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
	 * 上传数量
	 */
	public int getUploadQty() {
		return uploadQty;
	}

	public void setUploadQty(int uploadQty) {
		this.uploadQty = uploadQty;
	}

	/**
	 * 样品业务状态
	 */
	public String getSampleStatus() {
		return sampleStatus;
	}

	public void setSampleStatus(String sampleStatus) {
		this.sampleStatus = sampleStatus;
	}

	public String getUpdateYN() {
		return updateYN;
	}

	public void setUpdateYN(String updateYN) {
		this.updateYN = updateYN;
	}

}
