package com.nornevik.promotermobile.core.entity;

import com.nornevik.promotermobile.shop.entity.ShopProduct;

import java.util.List;

/**
 * Shop (门店) as the server sends it and the local SL_MA_SHOP/HI_CH_SHOP tables hold it.
 * shopNameKey carries the name words a shop search filters by.
 */
public class Shop {
	private String shopId;
	private String shopName;
	private String shopNameKey;
	private String address;
	private String phone;
	private String shopGrade;
	private City city;
	private String shopLatitude;
	private String shopLongitude;
	private List<ShopProduct> shopProducts;
	private long planCnt;
	private long rmiCnt;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopNameKey() {
		return shopNameKey;
	}

	public void setShopNameKey(String shopNameKey) {
		this.shopNameKey = shopNameKey;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public String getShopGrade() {
		return shopGrade;
	}

	public void setShopGrade(String shopGrade) {
		this.shopGrade = shopGrade;
	}

	public City getCity() {
		return city;
	}

	public String getShopLatitude() {
		return shopLatitude;
	}

	public String getShopLongitude() {
		return shopLongitude;
	}

	public List<ShopProduct> getShopProducts() {
		return shopProducts;
	}

	public void setShopProducts(List<ShopProduct> shopProducts) {
		this.shopProducts = shopProducts;
	}

	public void setPlanCnt(long planCnt) {
		this.planCnt = planCnt;
	}

	public void setRmiCnt(long rmiCnt) {
		this.rmiCnt = rmiCnt;
	}

	/**
	 * Text of a shop in the drop-down rows: the name followed by the grade (" A等级").
	 */
	public String toShowInSelected() {
		return shopName + shopGrade;
	}

	/**
	 * Spinners show the shop name.
	 */
	@Override
	public String toString() {
		return shopName;
	}
}
