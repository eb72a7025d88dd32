/*
 * Loads retail job details for the activity's shop and page, filtered by the keyword passed to
 * execute, and paints them into the activity. A failure shows a fixed load-failed toast instead of
 * the returned text.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * 加载数据服务
 */
final class RetailJobLoadTask extends AsyncTask<String, Void, Message> {

	private final VisitRetailJobActivity activity;

	private RetailJobLoadTask(VisitRetailJobActivity activity) {
		super();
		this.activity = activity;
	}

	RetailJobLoadTask(VisitRetailJobActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "加载数据...", true);
	}

	@Override
	protected Message doInBackground(String... params) {
		VisitQuery visit = new VisitQuery(activity.getApplicationContext());
		// Only params[0] is read; the callers shown pass the activity's searchKeyword.
		return visit.loadRetailJobDetail(activity.shopCode, activity.pageNo, params[0]);
	}

	@Override
	protected void onPostExecute(Message message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// On failure the returned obj is not shown, so the user never sees the query's own error
		// text.
		if (message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), "数据加载失败...", Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(message.obj);
		}
	}
}
