/*
 * Holds one sample row's shop and model codes, two status codes and two quantities as strings,
 * with accessors that store and return values unchanged.
 */
package com.nornevik.promotermobile.sample.entity;

public class SampleSendForm {

	private String shopCD;
	private String modelCD;
	/**
	 * Only the CD forms of the two statuses are kept here, whereas SampleResults carries both the
	 * plain and the CD fields.
	 */
	private String sampleStatusCD;
	private String sampleDetailStatusCD;
	/**
	 * sampleQty and uploadQty share one description but are separate fields. Setting one leaves
	 * the other untouched, and both start null.
	 */
	private String sampleQty;
	private String uploadQty;


	/**
	 * 门店代码 (SHOP_CD)
	 */
	public String getShopCD() {
		return shopCD;
	}

	public void setShopCD(String shopCD) {
		this.shopCD = shopCD;
	}

	/**
	 * 型号代码
	 */
	public String getModelCD() {
		return modelCD;
	}

	public void setModelCD(String modelCD) {
		this.modelCD = modelCD;
	}

	/**
	 * 样品业务状态
	 */
	public String getSampleStatusCD() {
		return sampleStatusCD;
	}

	public void setSampleStatusCD(String sampleStatusCD) {
		this.sampleStatusCD = sampleStatusCD;
	}

	/**
	 * 样品业务明细状态
	 */
	public String getSampleDetailStatusCD() {
		return sampleDetailStatusCD;
	}

	public void setSampleDetailStatusCD(String sampleDetailStatusCD) {
		this.sampleDetailStatusCD = sampleDetailStatusCD;
	}

	/**
	 * 样品上传数量
	 */
	public String getSampleQty() {
		return sampleQty;
	}

	public void setSampleQty(String sampleQty) {
		this.sampleQty = sampleQty;
	}

	/**
	 * 样品上传数量
	 */
	public String getUploadQty() {
		return uploadQty;
	}

	public void setUploadQty(String uploadQty) {
		this.uploadQty = uploadQty;
	}

}
