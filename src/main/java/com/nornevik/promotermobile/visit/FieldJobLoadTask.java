/*
 * Loads the field job check data for the activity's visitPlanYmd, planYw and shopCd in the
 * background while a progress dialog is shown, then passes the result to paintLayout. VisitQuery
 * answers with a Message whose what is 1000 on success; any other code shows a fixed load-failure
 * toast and does not show the message text.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * 加载现场工作检查显示数据的异步任务
 * @see FieldJobLoadTask#onPostExecute(Object)
 * @see VisitQuery#loadRetailManagement
 */
final class FieldJobLoadTask extends AsyncTask {

	/** 宿主activity */
	private final VisitFieldJobActivity activity;

	FieldJobLoadTask(VisitFieldJobActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "加载数据...", true);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return new VisitQuery(activity.getApplicationContext()).loadRetailManagement(activity.visitPlanYmd, activity.planYw,
				activity.shopCd);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (msg.what != 1000) {// DB取得失败
			Toast.makeText(activity.getApplicationContext(), "数据加载失败...", Toast.LENGTH_LONG).show();
		} else {
			// 显示现场工作检查页面
			activity.paintLayout(msg.obj);
		}
	}

}
