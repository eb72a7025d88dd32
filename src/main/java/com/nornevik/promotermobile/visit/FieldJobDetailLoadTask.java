/*
 * Loads the field job check detail for the activity's keyPrefix, targetId and keySuffix off the UI
 * thread while a progress dialog is shown. VisitQuery returns a Message: what 1000 means success,
 * and its obj goes to paintLayout; any other code shows obj as a toast, so obj must then be a
 * String.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * 加载现场工作检查显示数据的异步任务
 * @see FieldJobDetailLoadTask#onPostExecute(Object)
 * @see VisitQuery#loadRetailJobDetail
 */
final class FieldJobDetailLoadTask extends AsyncTask {

	/** 宿主activity */
	private final VisitFieldJobDetailActivity activity;

	FieldJobDetailLoadTask(VisitFieldJobDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在显示现场工作检查..", true);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// 获取查询参数
		return new VisitQuery(activity.getApplicationContext()).loadRetailJobDetail(activity.keyPrefix, activity.targetId,
				activity.keySuffix);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		// The dialog is closed and cleared before the branch, so it disappears on both success and
		// failure.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (msg.what != 1000) {// DB取得失败
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(msg.obj);
		}
	}

}
