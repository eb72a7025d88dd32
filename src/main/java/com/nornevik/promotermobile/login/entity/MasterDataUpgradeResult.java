/*
 * Carries one list per kind of master data plus the list of new versions. None of the lists has an
 * initializer, so a kind absent from the reply reads back as null rather than empty, and each list
 * must be checked before use. With getters only, the lists cannot be set through this class's
 * methods.
 */
package com.nornevik.promotermobile.login.entity;

import com.nornevik.promotermobile.core.entity.CeModel;
import com.nornevik.promotermobile.core.entity.MobileOffice;
import com.nornevik.promotermobile.core.entity.Model;
import com.nornevik.promotermobile.core.entity.ProInfoResult;
import com.nornevik.promotermobile.core.entity.Product;
import com.nornevik.promotermobile.core.entity.Shop;
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.shop.entity.ChnlShop;
import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.system.entity.MasterDataVersion;

import java.util.List;

/**
 * Reply of getmasterdata: the master data divisions that changed since the versions sent,
 * each a list, plus the new versions.
 */
public class MasterDataUpgradeResult extends BaseResult {
	private List<MasterData> masterDatas;
	private List<MobileOffice> offices;
	private List<MasterDataVersion> dataVersions;
	private List<Model> models;
	private List<CeModel> ceModels;
	/**
	 * Holds ProInfoResult entries, itself a result type, rather than a plain product entity.
	 */
	private List<ProInfoResult> productInfos;
	private List<Shop> shops;
	private List<Product> products;
	private List<ChnlShop> chShopInfo;
	/**
	 * RCM codes reuse the RCMCdListForm type, whose toString gives the code name for spinners.
	 */
	private List<RCMCdListForm> rcmCodeList;

	public List<MasterData> getMasterDatas() {
		return masterDatas;
	}

	public List<MobileOffice> getOffices() {
		return offices;
	}

	public List<MasterDataVersion> getDataVersions() {
		return dataVersions;
	}

	public List<Model> getModels() {
		return models;
	}

	public List<CeModel> getCeModels() {
		return ceModels;
	}

	public List<ProInfoResult> getProductInfos() {
		return productInfos;
	}

	public List<Shop> getShops() {
		return shops;
	}

	public List<Product> getProducts() {
		return products;
	}

	public List<ChnlShop> getChShopInfo() {
		return chShopInfo;
	}

	public List<RCMCdListForm> getRcmCodeList() {
		return rcmCodeList;
	}
}
