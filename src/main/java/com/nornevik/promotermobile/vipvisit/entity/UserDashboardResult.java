/*
 * Reply holding either the shop dashboard rows or the underperforming promoters; callers read the
 * list that matches their query.
 */
package com.nornevik.promotermobile.vipvisit.entity;

import com.nornevik.promotermobile.system.entity.BaseResult;

import java.util.List;

/**
 * 门店Dashboard(listUserDashboard)及不振导购员(listWarningPromoter)查询返回结果
 */
public class UserDashboardResult extends BaseResult {

	private List<UserDashboard> userDashboards;

	private List<WarningPromoter> promoters;

	public List<UserDashboard> getUserDashboards() {
		return userDashboards;
	}

	public List<WarningPromoter> getPromoters() {
		return promoters;
	}
}
