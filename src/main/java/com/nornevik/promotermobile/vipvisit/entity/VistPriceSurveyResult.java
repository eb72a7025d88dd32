/*
 * Returns price survey query rows alongside the common BaseResult fields.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 调研数据查询结果
 *
 */
public class VistPriceSurveyResult extends BaseResult implements Serializable{
	private static final long serialVersionUID = 452067791028334100L;
	
	
	/**
	 * Starts as an empty ArrayList, so a fresh result iterates as empty without a null check.
	 * setDatas can still replace it with null.
	 */
	private List<VisitPriceSurveyData> datas = new ArrayList<VisitPriceSurveyData>();

	public List<VisitPriceSurveyData> getDatas() {
		return datas;
	}

	public void setDatas(List<VisitPriceSurveyData> datas) {
		this.datas = datas;
	}

	

}
