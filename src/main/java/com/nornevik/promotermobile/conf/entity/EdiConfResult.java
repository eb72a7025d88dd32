/*
 * Result holder that extends BaseResult with a list of EdiConfInfo rows and a modYn string.
 */
package com.nornevik.promotermobile.conf.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class EdiConfResult extends BaseResult {
	/**
	 * Starts as an empty list, so the getter returns non-null unless a caller has set null.
	 */
	private List<EdiConfInfo> ediConfInfo = new ArrayList<EdiConfInfo>();
	private String modYn;

	public EdiConfResult() {}

	public List<EdiConfInfo> getEdiConfInfo() {
		return ediConfInfo;
	}

	public void setEdiConfInfo(final List<EdiConfInfo> ediConfInfo) {
		this.ediConfInfo = ediConfInfo;
	}

	public String getModYn() {
		return modYn;
	}

	public void setModYn(final String modYn) {
		this.modYn = modYn;
	}
}
