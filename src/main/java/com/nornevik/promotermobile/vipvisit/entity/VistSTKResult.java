/*
 * Returns STK query rows together with a photo flag and counts of normal and error rows, alongside
 * the common BaseResult fields.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * STK查询结果
 *
 */
public class VistSTKResult extends BaseResult implements Serializable {

	private static final long serialVersionUID = 2664089709252408823L;

	private String hasPIC=null; //Y is has images, N is no
	/**
	 * Starts as an empty ArrayList rather than null, so a result with no rows can be iterated
	 * without a null check, unless setDatas passes null.
	 */
	private List<VisitSTKData> datas = new ArrayList<VisitSTKData>();
	
	
	/**
	 * The counts are plain ints that default to 0 and are set on their own. They are never
	 * recomputed from datas, so they can differ from its contents.
	 */
	private int normalCnt;
	private int errorCnt;
	
	
	
	public String getHasPIC() {
		return hasPIC;
	}
	public void setHasPIC(String hasPIC) {
		this.hasPIC = hasPIC;
	}
	public List<VisitSTKData> getDatas() {
		return datas;
	}
	public void setDatas(List<VisitSTKData> datas) {
		this.datas = datas;
	}
	public int getNormalCnt() {
		return normalCnt;
	}
	public void setNormalCnt(int normalCnt) {
		this.normalCnt = normalCnt;
	}
	public int getErrorCnt() {
		return errorCnt;
	}
	public void setErrorCnt(int errorCnt) {
		this.errorCnt = errorCnt;
	}

	
	
}
