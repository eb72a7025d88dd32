/*
 * Wraps a shop visit response. Besides the common BaseResult fields, it repeats the shop, date and
 * user keys and a returnCode at the top level, and holds the VisitTaskList rows plus one
 * VisitProgress. The list and the progress are null until set, so callers must check before using
 * them.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;
import com.nornevik.promotermobile.visit.entity.VisitProgress;

import java.util.List;

/**
 * VIP雇员商店的visit服务结果参数内容
 */
public class VisitTaskListResult  extends BaseResult{
	private String shopId;
	private String visitYmd;
	private String userId;
	private String returnCode;
	/**
	 * Each row also carries its own shopId, visitYmd and userId, and nothing here keeps those in
	 * step with the fields above.
	 */
	private List<VisitTaskList> visitTaskLists;
	
	private VisitProgress visitProgress;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getVisitYmd() {
		return visitYmd;
	}

	public void setVisitYmd(String visitYmd) {
		this.visitYmd = visitYmd;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public List<VisitTaskList> getVisitTaskLists() {
		return visitTaskLists;
	}

	public void setVisitTaskLists(List<VisitTaskList> visitTaskLists) {
		this.visitTaskLists = visitTaskLists;
	}

	public VisitProgress getVisitProgress() {
		return visitProgress;
	}

	public void setVisitProgress(VisitProgress visitProgress) {
		this.visitProgress = visitProgress;
	}
	

	

	
	
	
	
}
