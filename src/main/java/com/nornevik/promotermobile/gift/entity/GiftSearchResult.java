/*
 * Holds one summary row per material with received, sent and remaining quantities for the shop and
 * for the promoter, all kept as strings. No quantity is computed here: the remaining values are
 * stored as supplied, not derived as received minus sent, so they agree only if the sender made
 * them agree.
 */
package com.nornevik.promotermobile.gift.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

public class GiftSearchResult extends BaseResult {
	
	private String prmatName;
	
	/**
	 * Shop-side figures; the three promoter fields below mirror them for the promoter.
	 */
	private String shopReceiveQty;
	
	private String shopSendQty;
	
	private String shopRemnantQty;
	
	private String promoterReceiveQty;
	
	private String promoterSendQty;
	
	private String promoterRemnantQty;

	public String getPrmatName() {
		return prmatName;
	}

	public void setPrmatName(String prmatName) {
		this.prmatName = prmatName;
	}

	public String getShopReceiveQty() {
		return shopReceiveQty;
	}

	public void setShopReceiveQty(String shopReceiveQty) {
		this.shopReceiveQty = shopReceiveQty;
	}

	public String getShopSendQty() {
		return shopSendQty;
	}

	public void setShopSendQty(String shopSendQty) {
		this.shopSendQty = shopSendQty;
	}

	public String getShopRemnantQty() {
		return shopRemnantQty;
	}

	public void setShopRemnantQty(String shopRemnantQty) {
		this.shopRemnantQty = shopRemnantQty;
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

	public String getPromoterRemnantQty() {
		return promoterRemnantQty;
	}

	public void setPromoterRemnantQty(String promoterRemnantQty) {
		this.promoterRemnantQty = promoterRemnantQty;
	}	
}
