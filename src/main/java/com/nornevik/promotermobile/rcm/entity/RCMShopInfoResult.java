/*
 * Carries the result of shop-info queries to the screen: a selected form, the current page of shop
 * forms, and many lookup lists such as areas, branches, cities and managers, plus paging counters
 * and a photo GPS record. Every list field starts as an empty ArrayList and the cycle info starts
 * as a fresh form, so those getters return a usable object unless a setter has stored null.
 * getPages derives the page count from total and rows.
 */
package com.nornevik.promotermobile.rcm.entity;

import com.nornevik.promotermobile.core.entity.City;
import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class RCMShopInfoResult extends BaseResult{	
	
	/**
	 * Starts as an empty list rather than null, so callers can iterate it before anything is set,
	 * like every other list field here.
	 */
	private List<RCMShopInfoForm> mktAreaList = new ArrayList<RCMShopInfoForm>();
	
	private RCMShopInfoForm rcmShopInfoForm;
	
	private List<RCMShopInfoForm> rcmShopInfos = new ArrayList<RCMShopInfoForm>();
	
	private List<RCMAreaInfoForm> rcmAreaInfos = new ArrayList<RCMAreaInfoForm>();
	
	private List<MCSShopInfo> mcsShopInfos = new ArrayList<MCSShopInfo>();
	
	private List<RCMShopInfoForm> userBranchList = new ArrayList<RCMShopInfoForm>();	
	
	private List<RCMShopInfoForm> smalAreaList = new ArrayList<RCMShopInfoForm>();
	
	private List<RCMShopInfoForm> rcmMappingShop = new ArrayList<RCMShopInfoForm>();
	
	private List<RCMShopInfoForm> rcmDistTpList = new ArrayList<RCMShopInfoForm>();
	
	private List<RCMCdListForm> rcmCityList = new ArrayList<RCMCdListForm>();
	
	private List<RCMCircleInfoForm> rcmMgrList = new ArrayList<RCMCircleInfoForm>();
	
	private List<City> cityList = new ArrayList<City>();
	
	/**
	 * Unlike the other single-object fields, this one is created eagerly, so getRcmCycleInfo
	 * returns null only after setRcmCycleInfo has been given null.
	 */
	private RCMCircleInfoForm rcmCycleInfo = new RCMCircleInfoForm();
		
	/**
	 * Stays null until setMcsShopInfo is called, as do rcmShopInfoForm, userBranch, rcmPhotoGPS
	 * and localRcmId.
	 */
	private MCSShopInfo mcsShopInfo;
	
	/**
	 * pageNo, rows and total are plain counters that are zero until set; getPages divides total by
	 * rows, so rows acts as the page size there.
	 */
	private int pageNo;
	
	private int rows;
	
	private int total;
	
	private RCMShopInfoForm userBranch;
	
	private RCMPhotoGPS rcmPhotoGPS;
	
	private String localRcmId;
	

	
	public List<City> getCityList() {
		return cityList;
	}

	/**
	 * Stores the caller's list reference instead of copying it, so later changes to that list show
	 * through getCityList; every list setter here behaves the same way.
	 */
	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}

	public List<RCMShopInfoForm> getMktAreaList() {
		return mktAreaList;
	}

	public void setMktAreaList(List<RCMShopInfoForm> mktAreaList) {
		this.mktAreaList = mktAreaList;
	}

	public RCMShopInfoForm getRcmShopInfoForm() {
		return rcmShopInfoForm;
	}

	public void setRcmShopInfoForm(RCMShopInfoForm rcmShopInfoForm) {
		this.rcmShopInfoForm = rcmShopInfoForm;
	}

	public List<RCMShopInfoForm> getRcmShopInfos() {
		return rcmShopInfos;
	}

	public void setRcmShopInfos(List<RCMShopInfoForm> rcmShopInfos) {
		this.rcmShopInfos = rcmShopInfos;
	}

	public List<RCMAreaInfoForm> getRcmAreaInfos() {
		return rcmAreaInfos;
	}

	public void setRcmAreaInfos(List<RCMAreaInfoForm> rcmAreaInfos) {
		this.rcmAreaInfos = rcmAreaInfos;
	}	
	
	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Ceiling of total / rows with a floor of 1. For example, total 40 and rows 20 give 2 pages,
	 * total 41 gives 3, and total 0 gives 1. If rows is zero while total is nonzero, the modulo
	 * throws ArithmeticException.
	 */
	public int getPages() {
		int rtn = 1;
		if (this.total == 0) {
			rtn = 1;
		} else if (this.total % this.rows == 0) {
			rtn = this.total / this.rows;
		} else {
			rtn = this.total / this.rows + 1;
		}
		return (rtn > 0) ? rtn : 1;
	}

	public MCSShopInfo getMcsShopInfo() {
		return mcsShopInfo;
	}

	public void setMcsShopInfo(MCSShopInfo mcsShopInfo) {
		this.mcsShopInfo = mcsShopInfo;
	}

	public List<MCSShopInfo> getMcsShopInfos() {
		return mcsShopInfos;
	}

	public void setMcsShopInfos(List<MCSShopInfo> mcsShopInfos) {
		this.mcsShopInfos = mcsShopInfos;
	}

	public RCMPhotoGPS getRcmPhotoGPS() {
		return rcmPhotoGPS;
	}

	public void setRcmPhotoGPS(RCMPhotoGPS rcmPhotoGPS) {
		this.rcmPhotoGPS = rcmPhotoGPS;
	}

	public String getLocalRcmId() {
		return localRcmId;
	}

	public void setLocalRcmId(String localRcmId) {
		this.localRcmId = localRcmId;
	}



	public RCMShopInfoForm getUserBranch() {
		return userBranch;
	}

	public void setUserBranch(RCMShopInfoForm userBranch) {
		this.userBranch = userBranch;
	}

	public List<RCMShopInfoForm> getUserBranchList() {
		return userBranchList;
	}

	public void setUserBranchList(List<RCMShopInfoForm> userBranchList) {
		this.userBranchList = userBranchList;
	}

	public List<RCMShopInfoForm> getSmalAreaList() {
		return smalAreaList;
	}

	public void setSmalAreaList(List<RCMShopInfoForm> smalAreaList) {
		this.smalAreaList = smalAreaList;
	}

	public List<RCMShopInfoForm> getRcmMappingShop() {
		return rcmMappingShop;
	}

	public void setRcmMappingShop(List<RCMShopInfoForm> rcmMappingShop) {
		this.rcmMappingShop = rcmMappingShop;
	}

	public List<RCMShopInfoForm> getRcmDistTpList() {
		return rcmDistTpList;
	}

	public void setRcmDistTpList(List<RCMShopInfoForm> rcmDistTpList) {
		this.rcmDistTpList = rcmDistTpList;
	}

	public List<RCMCdListForm> getRcmCityList() {
		return rcmCityList;
	}

	public void setRcmCityList(List<RCMCdListForm> rcmCityList) {
		this.rcmCityList = rcmCityList;
	}

	public List<RCMCircleInfoForm> getRcmMgrList() {
		return rcmMgrList;
	}

	public void setRcmMgrList(List<RCMCircleInfoForm> rcmMgrList) {
		this.rcmMgrList = rcmMgrList;
	}

	public RCMCircleInfoForm getRcmCycleInfo() {
		return rcmCycleInfo;
	}

	public void setRcmCycleInfo(RCMCircleInfoForm rcmCycleInfo) {
		this.rcmCycleInfo = rcmCycleInfo;
	}
	
}
