package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

public class CdCodeListResult extends BaseResult {
	/**
	 * This list stays null until setCodeList is called. The list is stored and returned as the
	 * same reference.
	 */
	private List<CdCodeList> codeList ;

	/**
	 * @return the codeList
	 */
	public List<CdCodeList> getCodeList() {
		return codeList;
	}

	/**
	 * @param codeList the codeList to set
	 */
	public void setCodeList(List<CdCodeList> codeList) {
		this.codeList = codeList;
	}

	
	
	
}
