/*
 * Asks SampleService2 for one page from listDefectEnterWarehouse, reading the activity's
 * searchKeyword, fromDate, toDate, pageNo and pageSize on the background thread, so these must be
 * set before execute. The returned Message decides the outcome: a what of 1000 sends obj, as a
 * DefectEnterWarehouseResult, to showUploaded, and any other value treats obj as an error string
 * and shows it in a toast.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.sample.entity.DefectEnterWarehouseResult;

final class SubmitDataTask extends AsyncTask {
	final DefectActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		SampleService2 test = new SampleService2(activity
				.getApplicationContext());
		return test.listDefectEnterWarehouse(activity.searchKeyword,
				activity.fromDate, activity.toDate, activity.pageNo,
				activity.pageSize);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message message = (Message) result;

		// 关闭进度条
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		// 消息提示
		if (message.what != 1000) {
			String errorMessage;
			errorMessage = (String) message.obj;
			Toast.makeText(activity.getApplicationContext(), errorMessage,
					Toast.LENGTH_LONG).show();
		} else {
			activity.showUploaded((DefectEnterWarehouseResult) message.obj);
		}

	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "",
				"正在向服务器请求数据...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		// Cancelling with the back key hands this task to a CancelTaskListener, and touches
		// outside the dialog are ignored.
		activity.progressDialog.setOnCancelListener(new CancelTaskListener(this));
	}

	SubmitDataTask(DefectActivity defectActivity) {
		super();
		this.activity = defectActivity;
	}
}
