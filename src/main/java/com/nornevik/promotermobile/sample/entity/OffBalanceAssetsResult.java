/*
 * One page of off-balance assets to count, with the current page and the total page count. The
 * getters are the only access; nothing in this class sets the fields.
 */
package com.nornevik.promotermobile.sample.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 帐外资产列表（一页）
 */
public class OffBalanceAssetsResult extends BaseResult {
	private List<OffBalanceAssets> offBalancesAssetsList;
	// 当前页
	private int pageNo;
	// 总页数
	private int pages;

	public List<OffBalanceAssets> getOffBalancesAssetsList() {
		return offBalancesAssetsList;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPages() {
		return pages;
	}
}
