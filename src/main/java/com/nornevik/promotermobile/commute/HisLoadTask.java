/*
 * Runs the work history query off the main thread. onPreExecute shows a progress dialog held by
 * the activity, and doInBackground passes the first WorkCmmtForm to
 * WorkCmmtRemote.queryWorkHistory. onPostExecute closes the dialog and then either paints the
 * WorkCmmtHisResult or toasts the error text.
 */
package com.nornevik.promotermobile.commute;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;
import com.nornevik.promotermobile.cmmt.entity.WorkCmmtHisResult;

final class HisLoadTask extends AsyncTask {

	final WorkCmmtHisActivity activity;

	@Override
	protected final Object doInBackground(Object aobj[]) {
		WorkCmmtForm workcmmtform = ((WorkCmmtForm[]) aobj)[0];
		return (new WorkCmmtRemote(activity.getApplicationContext()))
				.queryWorkHistory(workcmmtform);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Message message = (Message) obj;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// Code 1000 carries the parsed result. For 9040 and 9000, WorkCmmtRemote puts a String in
		// obj, which the toast shows.
		if (message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			return;
		} else {
			activity.paintLayout((WorkCmmtHisResult) message.obj);
			message.recycle();
			return;
		}
	}

	HisLoadTask(WorkCmmtHisActivity workcmmthisactivity) {
		activity = workcmmthisactivity;
	}

	@Override
	protected final void onPreExecute() {
		// A dialog left open from an earlier run is closed before the new one replaces the
		// reference.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		activity.progressDialog = ProgressDialog.show(
				activity, "", "正在请求查询信息...", true);
	}
}
