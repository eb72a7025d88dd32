/*
 * Fetches the approval route for the activity's approvalSeq through VisitQuery in the background
 * while a progress dialog is shown. When the returned Message has what 1000, its obj is passed to
 * paintLayout. Any other code shows obj as a toast, so obj must then be a String.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * 加载审批路线的异步任务
 * @see PlanApprovalLineLoadTask#onPostExecute(Object)
 */
final class PlanApprovalLineLoadTask extends AsyncTask {

	/** 宿主activity */
	private final VisitPlanApprovalLineActivity activity;

	PlanApprovalLineLoadTask(VisitPlanApprovalLineActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在从服务器请求数据...", true);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return new VisitQuery(activity.getApplicationContext()).loadApprovalLine(activity.approvalSeq);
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
		}
	}

}
