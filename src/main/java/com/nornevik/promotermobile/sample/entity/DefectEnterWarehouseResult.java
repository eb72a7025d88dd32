/*
 * One page of defect warehouse-entry records, or the save result of each uploaded record. It
 * extends BaseResult and has getters only, so none of its fields can be set from outside.
 */
package com.nornevik.promotermobile.sample.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 残次入库列表（一页），或上传的每条记录的保存结果
 */
public class DefectEnterWarehouseResult extends BaseResult {
	private List<DefectEnterWarehouse> defectEnterWarehouseList;
	// 当前页
	private int pageNo;
	// 总页数
	private int pages;

	public List<DefectEnterWarehouse> getDefectEnterWarehouseList() {
		return defectEnterWarehouseList;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPages() {
		return pages;
	}
}
