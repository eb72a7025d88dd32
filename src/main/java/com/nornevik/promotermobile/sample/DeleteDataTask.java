/*
 * Deletes one local defect record off the UI thread and reports back to DefectActivity.
 * onPreExecute puts a progress dialog in the activity's shared progressDialog field.
 * doInBackground passes the first parameter as the ID to deleteLocalDefect. onPostExecute clears
 * the dialog and shows message.obj as a toast, and only when what is 1000 does it start a
 * ListDataTask to reload.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class DeleteDataTask extends AsyncTask {
	final DefectActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		// params must be a String[] with at least one element, or the cast or the index throws.
		String appID = ((String[]) params)[0];
		SampleService2 test = new SampleService2(activity
				.getApplicationContext());
		return test.deleteLocalDefect(appID);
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
			Toast.makeText(activity.getApplicationContext(),
					((String) message.obj), Toast.LENGTH_LONG).show();
			message.recycle();
			ListDataTask listTask = new ListDataTask(activity);
			listTask.execute(new String[] {});
		}

	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在删除数据...",
				true);
	}

	DeleteDataTask(DefectActivity defectActivity) {
		super();
		this.activity = defectActivity;
	}

}
