/*
 * Collects what a login reply hands back to the app in one object that extends BaseResult: the
 * user and user serials, shops and shop products, menus, master-data versions, the app version,
 * the user agreement, dealers, model groups, a work-check detail, channel shops, cities, RCM lists
 * and the model library. Each field has a plain getter and setter, and there is no logic.
 * Reference fields start null (shopProducts says so explicitly) and deleteIMEI starts false, so a
 * reader must expect null for anything the sender left unset.
 */
package com.nornevik.promotermobile.login.entity;

import com.nornevik.promotermobile.core.entity.CeModel;
import com.nornevik.promotermobile.core.entity.MobileCity;
import com.nornevik.promotermobile.core.entity.ModelGroup;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.core.entity.User;
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.sample.entity.Dealer;
import com.nornevik.promotermobile.shop.entity.ChnlShop;
import com.nornevik.promotermobile.shop.entity.ShopProduct;
import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.system.entity.MasterDataVersion;
import com.nornevik.promotermobile.system.entity.MobileMenu;
import com.nornevik.promotermobile.vipvisit.entity.CheckWorkDetail;
import com.nornevik.promotermobile.visit.entity.HiRmIval;
import com.nornevik.promotermobile.visit.entity.MaRmChklYw;

import java.util.List;

/**
 * Adds payload fields on top of whatever BaseResult already carries.
 */
public class LoginResult extends BaseResult {
	
	/**
	 * A primitive, so an unset value reads as false rather than null.
	 */
	private boolean deleteIMEI;
	
	public boolean isDeleteIMEI() {
		return deleteIMEI;
	}

	public void setDeleteIMEI(boolean deleteIMEI) {
		this.deleteIMEI = deleteIMEI;
	}

	public List<User> getUserSerials() {
		return userSerials;
	}

	/**
	 * Like every setter here, it keeps the caller's list reference itself, so later changes to
	 * that list show through the getter.
	 */
	public void setUserSerials(List<User> userSerials) {
		this.userSerials = userSerials;
	}

	/**
	 * Declared after its accessors; Java lets methods use a field regardless of where in the class
	 * it is declared.
	 */
	private List<User> userSerials; 
	
	public List<ShopProduct> getShopProducts() {
		return shopProducts;
	}

	public void setShopProducts(List<ShopProduct> shopProducts) {
		this.shopProducts = shopProducts;
	}

	// 담당 제품군
	private List<ShopProduct> shopProducts = null;
	
	// 메뉴
	private List<MobileMenu> mobileMenus;
	
	// 코드데이터 버전
	private List<MasterDataVersion> dataVersions;
	
	// 사용자
	private User user;
	
	private String sessionId;
	
	private List<Shop> shops;
	
	/**
	 * The AppVersion record, whose upgradeType goes with the VER_UP_TP constants of that class.
	 */
	private AppVersion appVersion;
	
	private List<MaRmChklYw> maRmChklYws; 
	
	private List<HiRmIval> hiRmIvals;
	
	/**
	 * A single agreement record; that type can also hold a nested resultList of further
	 * agreements.
	 */
	private UserAgreement userAgreement;
	
	private List<Dealer> userDealers;
	
	private List<ModelGroup> modelGroups;
	
	private CheckWorkDetail checkWorkDetail;

	/**
	 * A list of ChnlShop entries kept under the name wapSalesInsert; this class only stores and
	 * returns it.
	 */
	private List<ChnlShop> wapSalesInsert;
	
	private List<MobileCity> cities;
	
	// RCM 二级经销商
	private List<RCMCdListForm> rcmSecList;
	
	// RCM 办事处
	private List<RCMCdListForm> rcmOfficeList;
	
	// 机型库
	private List<CeModel> ceModelList;
	
	public List<ModelGroup> getModelGroups() {
		return modelGroups;
	}

	public void setModelGroups(List<ModelGroup> modelGroups) {
		this.modelGroups = modelGroups;
	}

	public CheckWorkDetail getCheckWorkDetail() {
		return checkWorkDetail;
	}

	public void setCheckWorkDetail(CheckWorkDetail checkWorkDetail) {
		this.checkWorkDetail = checkWorkDetail;
	}

	public List<ChnlShop> getWapSalesInsert() {
		return wapSalesInsert;
	}

	public void setWapSalesInsert(List<ChnlShop> wapSalesInsert) {
		this.wapSalesInsert = wapSalesInsert;
	}

	public List<Dealer> getUserDealers() {
		return userDealers;
	}

	public void setUserDealers(List<Dealer> userDealers) {
		this.userDealers = userDealers;
	}

	public UserAgreement getUserAgreement() {
		return userAgreement;
	}

	public void setUserAgreement(UserAgreement userAgreement) {
		this.userAgreement = userAgreement;
	}

	public List<HiRmIval> getHiRmIvals() {
		return hiRmIvals;
	}

	public void setHiRmIvals(List<HiRmIval> hiRmIvals) {
		this.hiRmIvals = hiRmIvals;
	}

	public List<MaRmChklYw> getMaRmChklYws() {
		return maRmChklYws;
	}

	public void setMaRmChklYws(List<MaRmChklYw> maRmChklYws) {
		this.maRmChklYws = maRmChklYws;
	}

	public AppVersion getAppVersion() {
		return appVersion;
	}

	/**
	 * Stores the reference as given, so passing null makes getAppVersion return null.
	 */
	public void setAppVersion(AppVersion appVersion) {
		this.appVersion = appVersion;
	}

	public List<Shop> getShops() {
		return shops;
	}

	public void setShops(List<Shop> shops) {
		this.shops = shops;
	}

	public List<MobileMenu> getMobileMenus() {
		return mobileMenus;
	}

	public void setMobileMenus(List<MobileMenu> mobileMenus) {
		this.mobileMenus = mobileMenus;
	}

	public List<MasterDataVersion> getDataVersions() {
		return dataVersions;
	}

	public void setDataVersions(List<MasterDataVersion> dataVersions) {
		this.dataVersions = dataVersions;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * A plain string here; no format is checked.
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	public List<MobileCity> getCities() {
		return cities;
	}

	public void setCities(List<MobileCity> cities) {
		this.cities = cities;
	}

	public List<RCMCdListForm> getRcmSecList() {
		return rcmSecList;
	}

	public void setRcmSecList(List<RCMCdListForm> rcmSecList) {
		this.rcmSecList = rcmSecList;
	}

	public List<RCMCdListForm> getRcmOfficeList() {
		return rcmOfficeList;
	}

	public void setRcmOfficeList(List<RCMCdListForm> rcmOfficeList) {
		this.rcmOfficeList = rcmOfficeList;
	}

	public List<CeModel> getCeModelList() {
		return ceModelList;
	}

	public void setCeModelList(List<CeModel> ceModelList) {
		this.ceModelList = ceModelList;
	}
	
}
