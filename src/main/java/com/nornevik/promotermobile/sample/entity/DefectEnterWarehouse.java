/*
 * Values are strings except saveResult, a boolean that reads false until set, so a record never
 * uploaded and one whose upload failed both read false. Several fields are one-way: inputTypeName,
 * mobileRegistDate and fileData can only be written through this class's methods, and productName
 * and authResult have no accessor at all. Everything else passes through its getter and setter
 * unchanged, null included.
 */
package com.nornevik.promotermobile.sample.entity;

/**
 * 残次入库记录（手机本地保存或上传到服务器）
 */
public class DefectEnterWarehouse {
	// 序列号
	private String serialNo;
	// 仓库（经销商）
	private String dealerId;
	private String productId;
	private String productName;
	// 序列号录入方式
	private String inputType;
	/**
	 * Display name of the input type, set apart from the code and not derived from it here.
	 */
	private String inputTypeName;
	// 手机保存日期
	private String mobileRegistDate;
	// 上传日期
	private String registDate;
	// 鉴定结果
	private String authResult;
	// 上传结果
	private boolean saveResult;
	// 上传失败原因
	private String errorMsg;
	/**
	 * Coordinates as text, stored unchanged; nothing here checks that both are set together.
	 */
	private String latitude;
	private String longitude;
	// 照片本地路径
	private String filePath;
	// 照片 Base64 数据
	private String fileData;

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public void setInputTypeName(String inputTypeName) {
		this.inputTypeName = inputTypeName;
	}

	public void setMobileRegistDate(String mobileRegistDate) {
		this.mobileRegistDate = mobileRegistDate;
	}

	public String getRegistDate() {
		return registDate;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public boolean isSaveResult() {
		return saveResult;
	}

	public void setSaveResult(boolean saveResult) {
		this.saveResult = saveResult;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileData(String fileData) {
		this.fileData = fileData;
	}
}
