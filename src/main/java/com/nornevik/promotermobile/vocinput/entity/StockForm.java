/*
 * Holds one stock entry as three strings, modelCD, stockAmount and free-text content, with no
 * parsing, so stockAmount is not checked as a number.
 */
package com.nornevik.promotermobile.vocinput.entity;

public class StockForm {
	private String modelCD;
	private String stockAmount;
	private String content;
	
	public String getModelCD() {
		return modelCD;
	}
	public void setModelCD(String modelCD) {
		this.modelCD = modelCD;
	}
	public String getStockAmount() {
		return stockAmount;
	}
	public void setStockAmount(String stockAmount) {
		this.stockAmount = stockAmount;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
