/*
 * Loads visit plans for approval over a range of plan weeks and draws them. The range ends one
 * week after today and starts three months before that end. On success (what 1000) the result is
 * painted and kept in lastData; otherwise the message text is toasted.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

/**
 * 初始化拜访计划列表的异步任务
 * @see PlanApprovalLoadTask#onPostExecute(Object)
 */
final class PlanApprovalLoadTask extends AsyncTask {

	/** 宿主activity */
	private final VisitPlanApprovalActivity activity;

	PlanApprovalLoadTask(VisitPlanApprovalActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在列表数据...", true);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// 截止周为下一周，起始周为截止周往前推三个月
		final Calendar cal = Calendar.getInstance();
		cal.add(Calendar.WEEK_OF_YEAR, 1);
		// Both weeks are formatted with the pattern "yyyyww". For example, running in week 10
		// gives an end in week 11, and the start is three calendar months before that date.
		String endPlanYw = DateUtil.format("yyyyww", cal.getTime());
		cal.add(Calendar.MONTH, -3);
		String startPlanYw = DateUtil.format("yyyyww", cal.getTime());
		return new VisitQuery(activity.getApplicationContext()).listVisitPlans(startPlanYw, endPlanYw);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (msg.what != 1000) {// DB取得异常
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(msg.obj);
			activity.lastData = msg.obj;
		}
	}

}
