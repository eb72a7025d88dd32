package com.nornevik.promotermobile.cmmt.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * Today's work info: row 0 the plan (with the store's coordinates), row 1 the actual times.
 */
public class WorkCmmtResult extends BaseResult {

	private List<WorkCmmtRsltData> prmtInfos;

	public List<WorkCmmtRsltData> getPrmtInfos() {
		return prmtInfos;
	}
}
