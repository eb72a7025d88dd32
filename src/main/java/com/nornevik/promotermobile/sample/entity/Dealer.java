package com.nornevik.promotermobile.sample.entity;

/**
 * Dealer (代理商) managed by the user; kept in MA_CP_DC.
 */
public class Dealer {
	private String dealerId;
	private String dealerName;

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	/**
	 * Spinners show the dealer name.
	 */
	@Override
	public String toString() {
		return dealerName;
	}
}
