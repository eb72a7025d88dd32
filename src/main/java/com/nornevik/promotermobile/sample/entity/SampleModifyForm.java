/*
 * Holds an adjustment for one shop and model: an int uploadQty, four int counts and a status
 * string, each stored exactly as set.
 */
package com.nornevik.promotermobile.sample.entity;

public class SampleModifyForm {
	private String shopCD;
	private String modelCD;
	private int uploadQty;
	/**
	 * The four counts are independent fields, and nothing here checks that they add up to
	 * uploadQty or stay non-negative. Each reads 0 until set, the same as an explicit zero.
	 */
	private int normal;
	private int maintain;
	private int lend;
	private int wrong;
	private String sampleStatus;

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
	 * 调整数量
	 */
	public int getUploadQty() {
		return uploadQty;
	}

	public void setUploadQty(int uploadQty) {
		this.uploadQty = uploadQty;
	}

	/**
	 * 正常数量
	 */
	public int getNormal() {
		return normal;
	}

	public void setNormal(int normal) {
		this.normal = normal;
	}

	/**
	 * 维修数量
	 */
	public int getMaintain() {
		return maintain;
	}

	public void setMaintain(int maintain) {
		this.maintain = maintain;
	}

	/**
	 * 借入数量
	 */
	public int getLend() {
		return lend;
	}

	public void setLend(int lend) {
		this.lend = lend;
	}

	/**
	 * 误判数量
	 */
	public int getWrong() {
		return wrong;
	}

	public void setWrong(int wrong) {
		this.wrong = wrong;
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

}
