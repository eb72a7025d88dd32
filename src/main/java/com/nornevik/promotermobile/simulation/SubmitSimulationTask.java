/*
 * Runs the submission of activity.submitList off the UI thread and applies the resulting Message
 * to SimulationActivity. onPreExecute shows a cancelable progress dialog whose cancel goes to
 * SubmitTaskCancelListener. doInBackground sends the list through SimulationDataFetcher.
 * onPostExecute dismisses the dialog, then either toasts the error text or sets mode to "C",
 * repaints from the returned SimulationResult and stores it in holder.
 */
package com.nornevik.promotermobile.simulation;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.simulation.entity.SimulationResult;

/**
 * 提交模拟数据异步任务
 *
 */
final class SubmitSimulationTask extends AsyncTask {

	final SimulationActivity activity;

	SubmitSimulationTask(SimulationActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] paramsArray) {
		SimulationDataFetcher fetcher = new SimulationDataFetcher(
				activity.getApplicationContext());
		// submitList is read on the background thread when this runs, so changes made to it after
		// execute can still affect what is sent.
		return fetcher.submitSimulation(activity.submitList);
	}

	protected final void onPreExecute() {
		// 显示进度对话框
		activity.progressDialog = ProgressDialog.show(activity, "",
				"正在向服务器请求公告数据...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog
				.setOnCancelListener(new SubmitTaskCancelListener(this));
	}

	protected final void onPostExecute(Object result) {
		Message message = (Message) result;

		// The dialog is cleared only if it still exists and shows, so a dialog already dismissed
		// or nulled is left alone.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
		}

		// Unlike the load task, an error (not 1000) only shows a toast and leaves the screen open.
		if (message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			SimulationResult simlResult = (SimulationResult) message.obj;
            activity.mode ="C";
            activity.paintLayout(simlResult);
            activity.holder = simlResult;
			message.recycle();
		}
	}
}
