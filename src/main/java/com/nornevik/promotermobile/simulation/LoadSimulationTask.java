/*
 * Runs the simulation-list fetch off the UI thread and applies the resulting Message to
 * SimulationActivity. onPreExecute puts a cancelable progress dialog in activity.progressDialog,
 * doInBackground asks SimulationDataFetcher for the list, and onPostExecute dismisses that dialog.
 * On error it shows the error text and finishes the activity; on success it sets mode to "B",
 * paints the layout from the SimulationResult and keeps that result in activity.holder.
 */
package com.nornevik.promotermobile.simulation;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.simulation.entity.SimulationResult;

/**
 * 加载模拟数据异步任务
 */
final class LoadSimulationTask extends AsyncTask {

	final SimulationActivity activity;

	LoadSimulationTask(SimulationActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] paramsArray) {
		SimulationDataFetcher fetcher = new SimulationDataFetcher(
				activity.getApplicationContext());
		return fetcher.fetchSimulationList();
	}

	protected final void onPreExecute() {
		// 显示进度对话框
		activity.progressDialog = ProgressDialog.show(activity, "",
				"正在向服务器请求公告数据...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		// Back-press cancellation hands this task to LoadTaskCancelListener, while touches outside
		// the dialog do nothing.
		activity.progressDialog.setOnCancelListener(new LoadTaskCancelListener(this));
	}

	protected final void onPostExecute(Object result) {
		Message message = (Message) result;

		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
		}

		// Not 1000: obj holds an error text; after the toast the whole screen is closed.
		if (message.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),(String) message.obj, Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			SimulationResult simlResult = (SimulationResult) message.obj;
            activity.mode ="B";
            activity.paintLayout(simlResult);
            activity.holder = simlResult;
			message.recycle();
		}
	}
}
