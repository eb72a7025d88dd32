/*
 * Shortage recorded on a visit. Visit day and shop can be set but not read here. Product, product
 * name, model group and the missing quantity can be both set and read.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 拜访时记录的缺货: 某日某门店某型号组的缺货数量
 */
public class VisitLack {
	private String visitPlanYMD;
	private String shopId;
	private String productId;
	private String productName;
	private String modelGroupId;
	/**
	 * An int, so a quantity that was never set reads as 0; nothing here limits its range.
	 */
	private int lackQTY;

	public void setVisitPlanYMD(String visitPlanYMD) {
		this.visitPlanYMD = visitPlanYMD;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getModelGroupId() {
		return modelGroupId;
	}

	public void setModelGroupId(String modelGroupId) {
		this.modelGroupId = modelGroupId;
	}

	public int getLackQTY() {
		return lackQTY;
	}

	public void setLackQTY(int lackQTY) {
		this.lackQTY = lackQTY;
	}
}
