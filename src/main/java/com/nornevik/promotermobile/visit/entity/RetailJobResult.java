/*
 * Server reply holding retail jobs and approval documents next to the BaseResult fields. The job
 * list can be set and read. The approval list can only be read, so it stays null unless set
 * outside this class.
 */
package com.nornevik.promotermobile.visit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 终端业务列表, 以及审批文档列表(getAprvDocList)
 */
public class RetailJobResult extends BaseResult {
	private List<VisitRetailJobInfoNew> visitRetailJobInfoNews;
	private List<RetailJobAprvDoc> retailJobAprvs;

	public List<VisitRetailJobInfoNew> getVisitRetailJobInfoNews() {
		return visitRetailJobInfoNews;
	}

	public void setVisitRetailJobInfoNews(List<VisitRetailJobInfoNew> visitRetailJobInfoNews) {
		this.visitRetailJobInfoNews = visitRetailJobInfoNews;
	}

	public List<RetailJobAprvDoc> getRetailJobAprvs() {
		return retailJobAprvs;
	}
}
