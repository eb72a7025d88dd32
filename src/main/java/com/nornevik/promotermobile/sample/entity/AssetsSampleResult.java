/*
 * One page of samples; the list has no initializer and is null until filled, while pageNo and
 * pages read 0 when unset.
 */
package com.nornevik.promotermobile.sample.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 资产样机列表（一页）
 */
public class AssetsSampleResult extends BaseResult {
	private List<AssetsSample> assetsSamples;
	// 当前页
	private int pageNo;
	// 总页数
	private int pages;

	public List<AssetsSample> getAssetsSamples() {
		return assetsSamples;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPages() {
		return pages;
	}
}
