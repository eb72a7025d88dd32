/*
 * Holds one off-balance asset to be counted: the asset and its shop, store and coordinates, the
 * product and serial number, and the count result. The count result covers whether there is a
 * difference and why, how the serial was entered, check dates and aging, the keeper, and the
 * photo's coordinates and local file path. All values are Strings except lastCheckDays, which is a
 * double. Some fields have only a getter, only a setter, or neither, so this class alone cannot
 * fill or read them.
 */
package com.nornevik.promotermobile.sample.entity;

/**
 * 帐外资产（盘点对象及其盘点结果）
 */
public class OffBalanceAssets {
	// 有差异 / 无差异
	public static final String DIFFERENT_Y = "Y";
	/**
	 * These flags are plain String values, so compare them with equals and not ==.
	 */
	public static final String DIFFERENT_N = "N";
	// 序列号录入方式：扫码 / 手工输入
	public static final String SERIAL_INPUT__SCAN = "SCAN";
	/**
	 * Each _NM constant is the display text for the SCAN or TYPE code just before it.
	 */
	public static final String SERIAL_INPUT__SCAN_NM = "扫码";
	public static final String SERIAL_INPUT_TYPE = "TYPE";
	public static final String SERIAL_INPUT_TYPE_NM = "手工输入";

	// Control No
	private String assetsNo;
	/**
	 * shopId and shopName identify the shop the asset belongs to; storeName is the mall or
	 * warehouse kept separately.
	 */
	private String shopId;
	private String shopName;
	// 商场/仓库
	private String storeName;
	/**
	 * The shop coordinates are kept as text, like the picture coordinates, so they must be parsed
	 * before any arithmetic.
	 */
	private String shopLatitude;
	private String shopLongitude;
	private String productId;
	private String productAbbr;
	private String modelName;
	/**
	 * serialNo is the serial number captured during the count, either scanned or typed, as
	 * serialInputType records.
	 */
	private String serialNo;
	// 盘点优先级
	private String priorityName;
	// 资产状态
	private String aobST;
	// 仓库
	private String wareId;
	// 有差异 Y/N
	private String haveDifference;
	// 差异原因代码
	private String differenceType;
	// 差异原因
	private String differenceTypeName;
	// 详细原因
	private String description;
	// 序列号录入方式
	private String serialInputType;
	// 盘点方式
	private String inputTypeName;
	// 经纬度验证
	private String locationYN;
	// 序列号验证
	private String serialNoYN;
	// 盘点日期
	private String lastCheckYMD;
	// 距上次盘点天数
	private double lastCheckDays;
	// 盘点Aging（显示用）
	private String differDays;
	// 保管人
	private String lastKeepName;
	// 保管人电话
	private String lastKeepPhone;
	// 拍照纬度
	private String pictureLatitude;
	// 拍照经度
	private String pictureLongitude;
	// 照片本地路径
	private String filePath;

	public String getAssetsNo() {
		return assetsNo;
	}

	public void setAssetsNo(String assetsNo) {
		this.assetsNo = assetsNo;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getShopLatitude() {
		return shopLatitude;
	}

	public void setShopLatitude(String shopLatitude) {
		this.shopLatitude = shopLatitude;
	}

	public String getShopLongitude() {
		return shopLongitude;
	}

	public void setShopLongitude(String shopLongitude) {
		this.shopLongitude = shopLongitude;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductAbbr() {
		return productAbbr;
	}

	public void setProductAbbr(String productAbbr) {
		this.productAbbr = productAbbr;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getAobST() {
		return aobST;
	}

	public void setAobST(String aobST) {
		this.aobST = aobST;
	}

	public String getWareId() {
		return wareId;
	}

	public void setWareId(String wareId) {
		this.wareId = wareId;
	}

	public String getHaveDifference() {
		return haveDifference;
	}

	public void setHaveDifference(String haveDifference) {
		this.haveDifference = haveDifference;
	}

	public String getDifferenceType() {
		return differenceType;
	}

	public void setDifferenceType(String differenceType) {
		this.differenceType = differenceType;
	}

	public void setDifferenceTypeName(String differenceTypeName) {
		this.differenceTypeName = differenceTypeName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSerialInputType() {
		return serialInputType;
	}

	public void setSerialInputType(String serialInputType) {
		this.serialInputType = serialInputType;
	}

	public String getLastCheckYMD() {
		return lastCheckYMD;
	}

	/**
	 * This is a double, so it can hold a fractional day count; differDays holds the text shown for
	 * the aging.
	 */
	public double getLastCheckDays() {
		return lastCheckDays;
	}

	/**
	 * The display aging is set on its own and is not computed from lastCheckDays here.
	 */
	public void setDifferDays(String differDays) {
		this.differDays = differDays;
	}

	public String getPictureLatitude() {
		return pictureLatitude;
	}

	/**
	 * The photo's coordinates are text like the shop's, so the two positions can be compared only
	 * after parsing both.
	 */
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
	 * This is a path on the device, not uploaded data.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
