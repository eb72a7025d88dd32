/*
 * Shop list reply in two shapes: shopList for the map-area search and shops for the channel-shop
 * query. Callers read the one that matches their query.
 */
package com.nornevik.promotermobile.shop.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 门店列表: 地图范围内的门店(shopList), 渠道门店查询的结果(shops)
 */
public class ShopListResult extends BaseResult {
	private List<ShopListItem> shopList;
	private List<ShopListItem> shops;

	public List<ShopListItem> getShopList() {
		return shopList;
	}

	public List<ShopListItem> getShops() {
		return shops;
	}
}
