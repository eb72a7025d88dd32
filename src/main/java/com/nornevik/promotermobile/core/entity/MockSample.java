/*
 * Mutable record for a mock sample tied to a shop, model codes, product and user, with upload and
 * arrival counts kept as strings. Each getter and setter stores or returns its field unchanged.
 * The class is not Serializable and defines no toString, so printing shows Object's default form.
 */
package com.nornevik.promotermobile.core.entity;

/**
 * 功能: 促销员工作报告假货
 *
 */
public class MockSample {

	private String no;
	private String shopId;
	private String modelCode;
	private String gerpModlCd;
	private String productId;
	/**
	 * Both counts are text; parse them before comparing or summing, since a plain string
	 * comparison puts 10 before 9.
	 */
	private String uploadCount;
	private String arrivalCount;
	private String mockSampleId;
	private String userId;
	
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getModelCode() {
		return modelCode;
	}
	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}
	public String getGerpModlCd() {
		return gerpModlCd;
	}
	public void setGerpModlCd(String gerpModlCd) {
		this.gerpModlCd = gerpModlCd;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getUploadCount() {
		return uploadCount;
	}
	public void setUploadCount(String uploadCount) {
		this.uploadCount = uploadCount;
	}
	public String getArrivalCount() {
		return arrivalCount;
	}
	public void setArrivalCount(String arrivalCount) {
		this.arrivalCount = arrivalCount;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getMockSampleId() {
		return mockSampleId;
	}
	public void setMockSampleId(String mockSampleId) {
		this.mockSampleId = mockSampleId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
