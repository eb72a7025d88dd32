/*
 * Carries sample data either as a single row or as a container, since listSampleResults holds
 * further SampleResults of the same type. All fields here are strings, quantities included, and
 * every accessor stores or returns the value as given with no parsing, defaulting or copying. A
 * nested row can hold its own list, so code that walks the rows must choose its own depth.
 */
package com.nornevik.promotermobile.sample.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class SampleResults extends BaseResult {
	private String shopCD;
	private String productId;
	private String itemProdNM;
	private String modelCD;
	/**
	 * sampleStatus and sampleStatusCD are separate fields with the same description. They are set
	 * independently, so nothing here keeps them in step, and the same holds for the two detail
	 * status fields below.
	 */
	private String sampleStatus;
	private String sampleStatusCD;
	private String sampleDetailStatus;
	private String sampleDetailStatusCD;
	private String updateYN;
	/**
	 * uploadQty, sampleQty and the counts from normalQty to imeiQty are strings, unlike the int
	 * counts in SampleForm and SampleModifyForm. They may be null or non-numeric and must be
	 * parsed before any arithmetic.
	 */
	private String uploadQty;
	private String sampleQty;
	/**
	 * A list of the same type, so one result can wrap many rows, each with the same fields and
	 * possibly its own list.
	 */
	private List<SampleResults> listSampleResults;
	private String normalQty;
	private String repairQty;
	private String noexistQty;
	private String imeiQty;
	// 加入样品进仓明细IMEI
	private String imei;
	private String smplGrDate;
	// Imei状态
	private String imeiStatus;
	/**
	 * Stored next to imeiStatus, but never derived from it, so both must be set by whoever fills
	 * this object.
	 */
	private String imeiStatusName;

	private String atchFilePath;

	private String displayId;

	public String getShopCD() {
		return shopCD;
	}

	public void setShopCD(String shopCD) {
		this.shopCD = shopCD;
	}

	/**
	 * 产品ID
	 */
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * 产品名称
	 */
	public String getItemProdNM() {
		return itemProdNM;
	}

	public void setItemProdNM(String itemProdNM) {
		this.itemProdNM = itemProdNM;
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
	public String getUploadQty() {
		return uploadQty;
	}

	public void setUploadQty(String uploadQty) {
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
	public String getSampleDetailStatus() {
		return sampleDetailStatus;
	}

	public void setSampleDetailStatus(String sampleDetailStatus) {
		this.sampleDetailStatus = sampleDetailStatus;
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

	public String getUpdateYN() {
		return updateYN;
	}

	public void setUpdateYN(String updateYN) {
		this.updateYN = updateYN;
	}

	public String getSampleQty() {
		return sampleQty;
	}

	public void setSampleQty(String sampleQty) {
		this.sampleQty = sampleQty;
	}

	/**
	 * 样品信息表
	 */
	public List<SampleResults> getListSampleResults() {
		// Returns the stored list itself, not a copy, so changes made through it change this
		// object. It is null until set.
		return listSampleResults;
	}

	public void setListSampleResults(List<SampleResults> listSampleResults) {
		this.listSampleResults = listSampleResults;
	}

	/**
	 * 正常数量
	 */
	public String getNormalQty() {
		return normalQty;
	}

	public void setNormalQty(String normalQty) {
		this.normalQty = normalQty;
	}

	/**
	 * 维修数量
	 */
	public String getRepairQty() {
		return repairQty;
	}

	public void setRepairQty(String repairQty) {
		this.repairQty = repairQty;
	}

	/**
	 * 穿越数量
	 */
	public String getNoexistQty() {
		return noexistQty;
	}

	public void setNoexistQty(String noexistQty) {
		this.noexistQty = noexistQty;
	}

	public String getImeiQty() {
		return imeiQty;
	}

	public void setImeiQty(String imeiQty) {
		this.imeiQty = imeiQty;
	}

	/**
	 * IMEI
	 */
	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * 样品进仓日期
	 */
	public String getSmplGrDate() {
		return smplGrDate;
	}

	public void setSmplGrDate(String smplGrDate) {
		this.smplGrDate = smplGrDate;
	}

	/**
	 * IMEI状态
	 */
	public String getImeiStatus() {
		return imeiStatus;
	}

	public void setImeiStatus(String imeiStatus) {
		this.imeiStatus = imeiStatus;
	}

	public String getImeiStatusName() {
		return imeiStatusName;
	}

	public void setImeiStatusName(String imeiStatusName) {
		this.imeiStatusName = imeiStatusName;
	}

	public String getAtchFilePath() {
		return atchFilePath;
	}

	public void setAtchFilePath(String atchFilePath) {
		this.atchFilePath = atchFilePath;
	}

	public String getDisplayId() {
		return displayId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
}
