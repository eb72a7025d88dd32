/*
 * Result object pairing one VisitPlan with a list of VisitExecuteM records on top of BaseResult.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class VisitPlanResult extends BaseResult{
	/**
	 * Starts null, while the list below starts empty, so by default only this field needs a null
	 * check.
	 */
	private VisitPlan visitPlan;
	private List<VisitExecuteM> visitExcutes=new ArrayList<VisitExecuteM>();
	
	public VisitPlan getVisitPlan() {
		return visitPlan;
	}
	public void setVisitPlan(VisitPlan visitPlan) {
		this.visitPlan = visitPlan;
	}
	public List<VisitExecuteM> getVisitExcutes() {
		return visitExcutes;
	}
	public void setVisitExcutes(List<VisitExecuteM> visitExcutes) {
		this.visitExcutes = visitExcutes;
	}

}
