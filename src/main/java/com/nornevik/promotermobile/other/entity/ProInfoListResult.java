/*
 * Pairs a ProInfoSearchForm with a list of ProInfoItem entries on top of BaseResult. Unlike
 * BrshInvtResult, the list has no default, so getProInfoList returns null until it is set.
 */
package com.nornevik.promotermobile.other.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class ProInfoListResult extends BaseResult {

	private ProInfoSearchForm proInfoSearchForm;
	private List<ProInfoItem> proInfoList;

	public ProInfoSearchForm getProInfoSearchForm() {
		return proInfoSearchForm;
	}

	public void setProInfoSearchForm(ProInfoSearchForm proInfoSearchForm) {
		this.proInfoSearchForm = proInfoSearchForm;
	}

	public List<ProInfoItem> getProInfoList() {
		return proInfoList;
	}

	public void setProInfoList(List<ProInfoItem> proInfoList) {
		this.proInfoList = proInfoList;
	}

	
}
