/*
 * Reloads the visit plan shop list for one day in the background. While running it shows the
 * activity's progress bar and sets the refreshing flag, which ProgressRefreshRunnable checks to
 * skip overlapping reloads. The date is the first execute argument, or today when the arguments
 * are null.
 */
package com.nornevik.promotermobile.visit;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nornevik.promotermobile.util.DateUtil;

/**
 * 初始化明细列表的异步任务
 * @see ProgressLoadTask#onPostExecute(Object)
 */
final class ProgressLoadTask extends AsyncTask {

	/** 宿主activity */
	private final VisitProgressActivity activity;

	ProgressLoadTask(VisitProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.syncProgressBar.setVisibility(View.VISIBLE);
		activity.refreshing = true;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] dates = (String[]) params;
		// 检索当前页面日期所有的拜访计划列表
		activity.selectedDate = DateUtil.formatNow("yyyyMMdd");
		if (dates != null) {
			activity.selectedDate = dates[0];
		}
		VisitQuery query = new VisitQuery(activity.getApplicationContext());
		return query.listVisitPlanShop(activity.selectedDate);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		activity.syncProgressBar.setVisibility(View.INVISIBLE);
		activity.refreshing = false;
		if (msg.what != 1000) {// DB取得异常
			Toast.makeText(activity.getApplicationContext(), "数据加载失败...", Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(msg.obj);
		}
	}

}
