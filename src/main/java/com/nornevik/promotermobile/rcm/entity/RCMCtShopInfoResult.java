/*
 * Holds the data returned for a shop-info query: one selected form, the current page of forms, a
 * photo GPS record, and paging counters that getPages turns into a page count.
 */
package com.nornevik.promotermobile.rcm.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class RCMCtShopInfoResult extends BaseResult{	
	private RCMCtShopInfoForm rcmCtShopInfoForm;
	
	private List<RCMCtShopInfoForm> rcmCtShopInfos = new ArrayList<RCMCtShopInfoForm>();
	
	private int pageNo;
	
	private int rows;
	
	private int total;
	
	private RCMCtPhotoGPS rcmCtPhotoGPS;

	public RCMCtShopInfoForm getRcmCtShopInfoForm() {
		return rcmCtShopInfoForm;
	}

	public void setRcmCtShopInfoForm(RCMCtShopInfoForm rcmCtShopInfoForm) {
		this.rcmCtShopInfoForm = rcmCtShopInfoForm;
	}

	public List<RCMCtShopInfoForm> getRcmCtShopInfos() {
		return rcmCtShopInfos;
	}

	public void setRcmCtShopInfos(List<RCMCtShopInfoForm> rcmCtShopInfos) {
		this.rcmCtShopInfos = rcmCtShopInfos;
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


	public RCMCtPhotoGPS getRcmCtPhotoGPS() {
		return rcmCtPhotoGPS;
	}

	public void setRcmCtPhotoGPS(RCMCtPhotoGPS rcmCtPhotoGPS) {
		this.rcmCtPhotoGPS = rcmCtPhotoGPS;
	}

	/**
	 * Rounds total/rows up. For example, total 45 and rows 20 give 45 % 20 = 5, so 2 + 1 = 3
	 * pages, and total 0 gives 1. rows must be nonzero whenever total is nonzero, or the modulo
	 * throws ArithmeticException. A non-positive result is clamped to 1.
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
}
