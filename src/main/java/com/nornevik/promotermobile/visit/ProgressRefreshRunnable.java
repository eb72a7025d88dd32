/*
 * Reloads the plan list for the activity's selectedDate unless a load is already running, then
 * schedules refreshRunnable to run again after 120000 ms, or two minutes.
 */
package com.nornevik.promotermobile.visit;

/** 定时刷新拜访计划进展列表的Runnable */
final class ProgressRefreshRunnable implements Runnable {

	/** 宿主Activity */
	private final VisitProgressActivity activity;

	ProgressRefreshRunnable(VisitProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.refreshing) {// 非正在加载数据时，重新加载拜访计划数据
			activity.loadPlans(activity.selectedDate);
		}
		activity.handler.postDelayed(activity.refreshRunnable, 120000L);
	}

}
