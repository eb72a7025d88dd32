/*
 * Returns the list of VisitProgress plans shown for a check-in, alongside the common BaseResult
 * fields. The list stays null until it is set.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.visit.entity.VisitProgress;

import java.util.List;

/**
 * 业务公告中，需要展示的打卡时所属计划内容 返回值Result类。
 */
public class VIPVisitPlanResult extends BaseResult{
	private List<VisitProgress> visitPlans;

	public List<VisitProgress> getVisitPlans() {
		return visitPlans;
	}

	public void setVisitPlans(List<VisitProgress> visitPlans) {
		this.visitPlans = visitPlans;
	}
}
