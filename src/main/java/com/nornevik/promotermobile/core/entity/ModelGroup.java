/*
 * Pairs a product id with a model group id. The no-argument constructor leaves both null, and
 * toString returns only modelGroupId.
 */
package com.nornevik.promotermobile.core.entity;

// 产品分类表
public class ModelGroup {
	
	private String productId;
	private String modelGroupId;
	
	public ModelGroup() {
	}
	
	public ModelGroup(String productId, String modelGroupId) {
		this.productId = productId;
		this.modelGroupId = modelGroupId;
	}

	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getModelGroupId() {
		return modelGroupId;
	}
	public void setModelGroupId(String modelGroupId) {
		this.modelGroupId = modelGroupId;
	}
	
	public String toString() {
		return modelGroupId;
	}
}
