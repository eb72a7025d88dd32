/*
 * Gathers several lists about shops into one result: CRM reports, shop info, promoters, products,
 * goods, samples, sales, capacity data and promoter workdays. No list has an initializer, so each
 * stays null until its setter runs. Setters keep the caller's list itself, with no copy. Members
 * inherited from BaseResult are used unchanged.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.hr.entity.PromoterWorkday;
import com.nornevik.promotermobile.sample.entity.SampleResults;
import com.nornevik.promotermobile.shop.entity.MobileShopCAPAData;
import com.nornevik.promotermobile.shop.entity.ShopSales;
import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class ShopInfoResult extends BaseResult {
	
	/**
	 * This field and the next seven have no access modifier, so other classes in this package can
	 * read or replace them directly, bypassing the accessors. Only shopCAPADatas and
	 * promoterWorkdays are private.
	 */
	List<CustCntShopReportByWMResult> crmShops;
	
	/**
	 * crmPercentShops has the same element type as crmShops. Which kind of report a list holds is
	 * known only from the field it was stored in.
	 */
	List<CustCntShopReportByWMResult> crmPercentShops;
	
	List<ShopInfo> shopInfos;
	
	List<ShopPromoter> shopPromoters;
	
	List<ShopProduct> shopProducts;
	
	List<ShopGoodResult> shopGoods;
	
	List<SampleResults> shopSMPLs;
	
	List<ShopSales> shopSales;
	
	/**
	 * Unlike MaRmChklYw's item list, this list and every other list here start as null. Callers
	 * must check for null before iterating.
	 */
	private List<MobileShopCAPAData> shopCAPADatas;
	
	private List<PromoterWorkday> promoterWorkdays;
	
	
	public List<ShopProduct> getShopProducts() {
		return shopProducts;
	}
	public void setShopProducts(List<ShopProduct> shopProducts) {
		this.shopProducts = shopProducts;
	}
	public List<ShopPromoter> getShopPromoters() {
		return shopPromoters;
	}
	public void setShopPromoters(List<ShopPromoter> shopPromoters) {
		this.shopPromoters = shopPromoters;
	}
	public List<ShopInfo> getShopInfos() {
		return shopInfos;
	}
	public void setShopInfos(List<ShopInfo> shopInfos) {
		this.shopInfos = shopInfos;
	}
	public List<PromoterWorkday> getPromoterWorkdays() {
		return promoterWorkdays;
	}
	public void setPromoterWorkdays(List<PromoterWorkday> promoterWorkdays) {
		this.promoterWorkdays = promoterWorkdays;
	}
	public List<ShopGoodResult> getShopGoods() {
		return shopGoods;
	}
	public void setShopGoods(List<ShopGoodResult> shopGoods) {
		this.shopGoods = shopGoods;
	}
	public List<SampleResults> getShopSMPLs() {
		return shopSMPLs;
	}
	public void setShopSMPLs(List<SampleResults> shopSMPLs) {
		this.shopSMPLs = shopSMPLs;
	}
	public List<ShopSales> getShopSales() {
		return shopSales;
	}
	public void setShopSales(List<ShopSales> shopSales) {
		this.shopSales = shopSales;
	}
	public List<MobileShopCAPAData> getShopCAPADatas() {
		return shopCAPADatas;
	}
	public void setShopCAPADatas(List<MobileShopCAPAData> shopCAPADatas) {
		this.shopCAPADatas = shopCAPADatas;
	}
	public List<CustCntShopReportByWMResult> getCrmShops() {
		return crmShops;
	}
	public void setCrmShops(List<CustCntShopReportByWMResult> crmShops) {
		this.crmShops = crmShops;
	}
	public List<CustCntShopReportByWMResult> getCrmPercentShops() {
		return crmPercentShops;
	}
	public void setCrmPercentShops(
			List<CustCntShopReportByWMResult> crmPercentShops) {
		this.crmPercentShops = crmPercentShops;
	}
	
	
}
