/*
 * Saves checklist rows temporarily through VisitQuery.saveChecklists while a progress dialog is
 * shown. Success (what 1000) and failure both toast the Message's obj text, and success also
 * requests garbage collection.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

/**
 * 临时保存现场工作检查数据的异步任务
 * @see FieldJobSaveTempTask#onPostExecute(Object)
 */
final class FieldJobSaveTempTask extends AsyncTask {

	/** 宿主activity */
	private final VisitFieldJobActivity activity;

	FieldJobSaveTempTask(VisitFieldJobActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "临时保存现场工作检查数据...", true);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// 获取参数，保存到数据库中
		HashMap<String, Object> map = (HashMap<String, Object>) params[0];
		List checklists = (List) map.get("CHKL");
		return new VisitQuery(activity.getApplicationContext()).saveChecklists(checklists);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (msg.what != 1000) {// DB保存失败
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
			System.gc();
		}
	}

}
