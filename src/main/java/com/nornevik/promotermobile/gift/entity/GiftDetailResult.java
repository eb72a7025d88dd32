/*
 * Holds one gift detail record as strings; setters store values unchanged, and the date and degree
 * getters reformat the stored value each time they are read.
 */
package com.nornevik.promotermobile.gift.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.util.DateUtil;

public class GiftDetailResult extends BaseResult {
	
	private String prmatName;
	
	private String promotionYMD;
	
	private String promoterReceiveQty;
	
	private String promoterSendQty;
	
	private String promotionYYDegree;
	
	public String getPrmatName() {
		return prmatName;
	}

	public void setPrmatName(String prmatName) {
		this.prmatName = prmatName;
	}

	public String getPromotionYMD() {
		// The stored value is read as yyyyMMdd and returned as yyyy-MM-dd, for example 20240315
		// becomes 2024-03-15.
		return DateUtil.convertFormat(promotionYMD, "yyyyMMdd", "yyyy-MM-dd");
	}

	public void setPromotionYMD(String promotionYMD) {
		this.promotionYMD = promotionYMD;
	}

	public String getPromoterReceiveQty() {
		return promoterReceiveQty;
	}

	public void setPromoterReceiveQty(String promoterReceiveQty) {
		this.promoterReceiveQty = promoterReceiveQty;
	}

	

	public String getPromoterSendQty() {
		return promoterSendQty;
	}

	public void setPromoterSendQty(String promoterSendQty) {
		this.promoterSendQty = promoterSendQty;
	}

	public String getPromotionYYDegree() {
		// A trimmed six-character value such as "202403" is split after four characters into
		// "2024年第03次"; null or any other trimmed length is returned as stored, untrimmed.
		if(promotionYYDegree != null && promotionYYDegree.trim().length() == 6) {
			return promotionYYDegree.trim().substring(0,4) + "年第" + promotionYYDegree.trim().substring(4) + "次";
		} else {
			return promotionYYDegree;
		}
		
	}

	public void setPromotionYYDegree(String promotionYYDegree) {
		this.promotionYYDegree = promotionYYDegree;
	}
}
