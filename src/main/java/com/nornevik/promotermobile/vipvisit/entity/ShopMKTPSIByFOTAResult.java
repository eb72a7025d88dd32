/*
 * Wraps the list of ShopMKTPSIByFOTA rows from the query, alongside the common BaseResult fields.
 * The list is null, not empty, until it is set.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 
 * 描述: ShopMKTPSIByFOTA 查询返回结果类 
 */
public class ShopMKTPSIByFOTAResult extends BaseResult{
	
	private List<ShopMKTPSIByFOTA> shopMKTPSIByFOTAs;

	public List<ShopMKTPSIByFOTA> getShopMKTPSIByFOTAs() {
		return shopMKTPSIByFOTAs;
	}

	public void setShopMKTPSIByFOTAs(List<ShopMKTPSIByFOTA> shopMKTPSIByFOTAs) {
		this.shopMKTPSIByFOTAs = shopMKTPSIByFOTAs;
	}

}
