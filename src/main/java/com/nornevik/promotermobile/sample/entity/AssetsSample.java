/*
 * Mutable record of one sample and its check outcome, kept mostly as strings, so dates,
 * coordinates and flags need parsing by whoever uses them. Only lastCheckDays is numeric, a double
 * that reads 0 when never set. Several fields are one-way: key, productId, shopId, the shop
 * coordinates, checkDate and lastCheckDays can only be read, while checkDays, the reason name,
 * description, event dates, current position and address, and fileData can only be written through
 * this class's methods.
 */
package com.nornevik.promotermobile.sample.entity;

/**
 * 资产样机（盘点对象及其盘点结果）。key 为列表行的键，由服务器给出。
 */
public class AssetsSample {
	/**
	 * Public constant holding "N", not referenced inside this class itself.
	 */
	public static final String DIFFERENT_N = "N";

	// 列表行键
	private String key;
	// 审批号
	private String approvalNo;
	// 审批明细号（样机编码）
	private String approvalDetailNo;
	private String productId;
	private String productName;
	private String modelName;
	/**
	 * Shop id can be read but not set here; shopName and shopTp have setters, so they can change
	 * without the id.
	 */
	private String shopId;
	private String shopName;
	// 商场类型，SPVT 时差异原因不含销售
	private String shopTp;
	/**
	 * Shop coordinates as text with getters only; the picture coordinates further down are
	 * separate, settable fields.
	 */
	private String shopLatitude;
	private String shopLongitude;
	/**
	 * Serial number as stored; setSerialNo does not update inputType, which records how it was
	 * entered.
	 */
	private String serialNo;
	// 盘点优先级
	private String priorityName;
	// 盘点结果
	private String checkYN;
	// 盘点日期
	private String checkDate;
	// 距上次盘点天数
	private double lastCheckDays;
	// 盘点Aging（显示用）
	private String checkDays;
	// 序列号录入方式
	private String inputType;
	// 经纬度验证
	private String locationYN;
	// 序列号验证
	private String serialNoYN;
	// 有差异 Y/N
	private String checkDifferentYN;
	// 差异原因代码
	private String checkDifferentType;
	// 差异原因
	private String checkDifferentTypeName;
	// 详细原因
	private String checkDescription;
	// 销售日期
	private String checkSaleDate;
	// 丢失日期
	private String checkMissDate;
	// 返品日期
	private String checkReturnDate;
	// 外借日期
	private String checkRentDate;
	// 外借顾客姓名
	private String checkRentName;
	// 外借顾客电话
	private String checkRentPhone;
	// 转移日期
	private String checkMoveDate;
	// 维修日期
	private String checkFixDate;
	// 样机所在地
	private String checkCurrentPosition;
	// 样机所在地址
	private String checkCurrentAddress;
	// 拍照纬度
	private String pictureLatitude;
	// 拍照经度
	private String pictureLongitude;
	// 照片本地路径
	private String filePath;
	// 照片 Base64 数据
	private String fileData;
	// 盘点人
	private String userName;

	public String getKey() {
		return key;
	}

	public String getApprovalNo() {
		return approvalNo;
	}

	public void setApprovalNo(String approvalNo) {
		this.approvalNo = approvalNo;
	}

	public String getApprovalDetailNo() {
		return approvalDetailNo;
	}

	public void setApprovalDetailNo(String approvalDetailNo) {
		this.approvalDetailNo = approvalDetailNo;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopTp() {
		return shopTp;
	}

	public void setShopTp(String shopTp) {
		this.shopTp = shopTp;
	}

	public String getShopLatitude() {
		return shopLatitude;
	}

	public String getShopLongitude() {
		return shopLongitude;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getCheckDate() {
		return checkDate;
	}

	/**
	 * Returns 0.0 when never filled, which cannot be told apart from a real zero-day gap.
	 */
	public double getLastCheckDays() {
		return lastCheckDays;
	}

	/**
	 * Only a setter exists, so this display text is written here but read through no method of
	 * this class.
	 */
	public void setCheckDays(String checkDays) {
		this.checkDays = checkDays;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public String getCheckDifferentYN() {
		return checkDifferentYN;
	}

	/**
	 * Setting the flag does not clear the reason code, name, description or dates held from
	 * before.
	 */
	public void setCheckDifferentYN(String checkDifferentYN) {
		this.checkDifferentYN = checkDifferentYN;
	}

	public String getCheckDifferentType() {
		return checkDifferentType;
	}

	/**
	 * Code and display name are set by separate setters and are not kept in step here.
	 */
	public void setCheckDifferentType(String checkDifferentType) {
		this.checkDifferentType = checkDifferentType;
	}

	public void setCheckDifferentTypeName(String checkDifferentTypeName) {
		this.checkDifferentTypeName = checkDifferentTypeName;
	}

	public void setCheckDescription(String checkDescription) {
		this.checkDescription = checkDescription;
	}

	/**
	 * Each event date setter stores one text date; any number of them may be set together, as
	 * nothing here keeps only the one matching the reason.
	 */
	public void setCheckSaleDate(String checkSaleDate) {
		this.checkSaleDate = checkSaleDate;
	}

	public void setCheckMissDate(String checkMissDate) {
		this.checkMissDate = checkMissDate;
	}

	public void setCheckReturnDate(String checkReturnDate) {
		this.checkReturnDate = checkReturnDate;
	}

	public void setCheckRentDate(String checkRentDate) {
		this.checkRentDate = checkRentDate;
	}

	public void setCheckRentName(String checkRentName) {
		this.checkRentName = checkRentName;
	}

	public void setCheckRentPhone(String checkRentPhone) {
		this.checkRentPhone = checkRentPhone;
	}

	public void setCheckMoveDate(String checkMoveDate) {
		this.checkMoveDate = checkMoveDate;
	}

	public void setCheckFixDate(String checkFixDate) {
		this.checkFixDate = checkFixDate;
	}

	public void setCheckCurrentPosition(String checkCurrentPosition) {
		this.checkCurrentPosition = checkCurrentPosition;
	}

	public void setCheckCurrentAddress(String checkCurrentAddress) {
		this.checkCurrentAddress = checkCurrentAddress;
	}

	public String getPictureLatitude() {
		return pictureLatitude;
	}

	public void setPictureLatitude(String pictureLatitude) {
		this.pictureLatitude = pictureLatitude;
	}

	public String getPictureLongitude() {
		return pictureLongitude;
	}

	public void setPictureLongitude(String pictureLongitude) {
		this.pictureLongitude = pictureLongitude;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * The local path can be read back but the data from setFileData cannot, so the path is the
	 * only way to reach the image through this class.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileData(String fileData) {
		this.fileData = fileData;
	}
}
