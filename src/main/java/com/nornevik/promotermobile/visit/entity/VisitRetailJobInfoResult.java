/*
 * Carries one retail job record in up to two forms, VisitRetailJobInfo and VisitRetailJobInfoNew,
 * alongside whatever BaseResult holds.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

public class VisitRetailJobInfoResult extends BaseResult {
	/**
	 * No constructor sets either field, so both start null and a reader must check the one it
	 * uses.
	 */
	private VisitRetailJobInfo visitRetailJobInfo;
	private VisitRetailJobInfoNew visitRetailJobInfoNew; //retail jobs Info

	public VisitRetailJobInfo getVisitRetailJobInfo() {
		return visitRetailJobInfo;
	}

	public void setVisitRetailJobInfo(VisitRetailJobInfo visitRetailJobInfo) {
		this.visitRetailJobInfo = visitRetailJobInfo;
	}

	public VisitRetailJobInfoNew getVisitRetailJobInfoNew() {
		return visitRetailJobInfoNew;
	}

	public void setVisitRetailJobInfoNew(
			VisitRetailJobInfoNew visitRetailJobInfoNew) {
		this.visitRetailJobInfoNew = visitRetailJobInfoNew;
	}
}
