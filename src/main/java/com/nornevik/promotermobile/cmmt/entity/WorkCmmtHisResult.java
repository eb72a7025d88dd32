package com.nornevik.promotermobile.cmmt.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * Commute history: prmtInfos holds the current state (entry 0), prmtWorkHisList one row per day.
 */
public class WorkCmmtHisResult extends BaseResult {

	private List<WorkCmmtRsltData> prmtInfos;
	private List<WorkCmmtHisRsltData> prmtWorkHisList;

	public List<WorkCmmtRsltData> getPrmtInfos() {
		return prmtInfos;
	}

	public List<WorkCmmtHisRsltData> getPrmtWorkHisList() {
		return prmtWorkHisList;
	}
}
