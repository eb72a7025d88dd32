/*
 * Carries the price survey payload for upload or deletion. Upload fills every field, while
 * deletion relies only on the key fields userId, shopID and baseYMD.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import java.io.Serializable;

/**
 * 价格调研 上传 或 删除需要使用的对象
 * 
 * 上传需要所有信息，删除只需要对应的key，所以只需要下面前三项即可。
 *
 */
public class VisitPriceSurveyDTO implements Serializable {
	private static final long serialVersionUID = 8220779438949389005L;

	
	private String userId = null; //(非空：手机号)
	private String shopID = null; //(人员关联的门店或卖场)
	private String baseYMD = null; //YYYYMMDD-(查询日期)
	private String modlCD=null;//机型code
	/**
	 * A primitive float defaults to 0, so an unset price cannot be told apart from a real zero
	 * price. A delete that leaves it unset sends 0.
	 */
	private float price=0f;//价格
	

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getShopID() {
		return shopID;
	}

	public void setShopID(String shopID) {
		this.shopID = shopID;
	}

	public String getBaseYMD() {
		return baseYMD;
	}

	public void setBaseYMD(String baseYMD) {
		this.baseYMD = baseYMD;
	}

	public String getModlCD() {
		return modlCD;
	}

	public void setModlCD(String modlCD) {
		this.modlCD = modlCD;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}
	

	
}
