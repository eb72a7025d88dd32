/*
 * Holds one surveyed price row per model, market model, memory card and color. Every field, price
 * included, is a String that defaults to null, unlike the float price used on upload.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import java.io.Serializable;

/**
 * 调研的价格数据对象
 *
 */
public class VisitPriceSurveyData implements Serializable {
	private static final long serialVersionUID = 3821590676790244697L;
	
	private String modlCD=null;//机型
	private String mktNM=null;//市场机型
	private String memCard=null;//内存卡
	private String color=null;//颜色
	/**
	 * Kept as text, so it must be parsed before prices are compared or summed.
	 */
	private String price=null;//价格
	
	public String getModlCD() {
		return modlCD;
	}
	public void setModlCD(String modlCD) {
		this.modlCD = modlCD;
	}
	public String getMktNM() {
		return mktNM;
	}
	public void setMktNM(String mktNM) {
		this.mktNM = mktNM;
	}
	public String getMemCard() {
		return memCard;
	}
	public void setMemCard(String memCard) {
		this.memCard = memCard;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	
	
}
