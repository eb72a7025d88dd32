/*
 * One page of RMI inspection rows with its page number and total page count. All three fields have
 * only getters here.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * RMI点检列表的一页
 */
public class RmiDataInfoResult extends BaseResult {
	private int pageNo;
	private int pages;
	private List<RmiDataInfo> rmiDataInfoList;

	public int getPageNo() {
		return pageNo;
	}

	public int getPages() {
		return pages;
	}

	public List<RmiDataInfo> getRmiDataInfoList() {
		return rmiDataInfoList;
	}
}
