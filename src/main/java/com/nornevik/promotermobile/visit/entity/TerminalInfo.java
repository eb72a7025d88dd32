/*
 * One row of a terminal summary. Type, model code, key and product id are set only through the
 * constructor and then read through getters.
 */
package com.nornevik.promotermobile.visit.entity;

/**
 * 终端信息汇总表的一行(类型, 品牌或数量, 键值, 产品)
 */
public class TerminalInfo {
	private String type;
	private String modelCD;
	private String key;
	private String productId;

	public TerminalInfo(String type, String modelCD, String key, String productId) {
		this.type = type;
		this.modelCD = modelCD;
		this.key = key;
		this.productId = productId;
	}

	public String getType() {
		return type;
	}

	public String getModelCD() {
		return modelCD;
	}

	public String getKey() {
		return key;
	}

	public String getProductId() {
		return productId;
	}
}
