/*
 * Fetches one field job's detail, keyed by the detail activity's shop id, job date and sequence,
 * and paints it into the activity while a progress dialog is shown. Errors appear as a toast with
 * the returned text.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * 加载明细数据
 */
final class VisitDetailLoadTask extends AsyncTask<String, Void, Message> {

	private final VisitRetailJobDetailActivity activity;

	private VisitDetailLoadTask(VisitRetailJobDetailActivity activity) {
		super();
		this.activity = activity;
	}

	VisitDetailLoadTask(VisitRetailJobDetailActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在显示终端业务管理..", true);
	}

	@Override
	protected Message doInBackground(String... params) {
		VisitQuery query = new VisitQuery(activity.getApplicationContext());
		// Arguments passed to execute are ignored; the three keys come from activity fields, which
		// must be set before the task runs.
		return query.getFieldJobDetail(activity.shopIdKey, activity.jobDateKey, activity.jobSeqKey);
	}

	@Override
	protected void onPostExecute(Message message) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(message.obj);
		}
	}
}
