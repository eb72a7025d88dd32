/*
 * Holds a shop-data response on top of whatever BaseResult carries: one RSShopData record and a
 * list of them, each with a plain getter and setter, so either may be null.
 */
package com.nornevik.promotermobile.survey.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.io.Serializable;
import java.util.List;

public class RSShopListResult extends BaseResult implements Serializable{
	private static final long serialVersionUID = 8941356378543022258L;
	
	/**
	 * The single record and the list are set independently, and nothing keeps them consistent with
	 * each other.
	 */
	private RSShopData rsShopData;
	private List<RSShopData> rsShopDatas;
	public RSShopData getRsShopData() {
		return rsShopData;
	}
	public void setRsShopData(RSShopData rsShopData) {
		this.rsShopData = rsShopData;
	}
	public List<RSShopData> getRsShopDatas() {
		return rsShopDatas;
	}
	public void setRsShopDatas(List<RSShopData> rsShopDatas) {
		this.rsShopDatas = rsShopDatas;
	}
	
}
