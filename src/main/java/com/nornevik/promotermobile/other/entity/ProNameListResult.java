/*
 * Wraps a ProNameItem list and does not extend BaseResult. The list stays null until set.
 */
package com.nornevik.promotermobile.other.entity;

import java.util.List;

public class ProNameListResult {

	private List<ProNameItem> proSearchCondList;

	public List<ProNameItem> getProSearchCondList() {
		return proSearchCondList;
	}

	public void setProSearchCondList(List<ProNameItem> proSearchCondList) {
		this.proSearchCondList = proSearchCondList;
	}

	
	
}
