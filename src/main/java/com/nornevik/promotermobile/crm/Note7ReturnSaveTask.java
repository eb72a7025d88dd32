/*
 * Uploads the return record in the background with the IMEI and image path given to execute, and
 * shows a progress dialog while it runs.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * 登记Note7退货: 参数为IMEI和照片路径; 成功后关闭画面
 */
final class Note7ReturnSaveTask extends AsyncTask<String, Object, Message> {

	private final Note7ReturnActivity activity;

	Note7ReturnSaveTask (Note7ReturnActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute () {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在保存信息...", true);
	}

	@Override
	protected final Message doInBackground (String... params) {
		return new CrmServiceApi(this.activity.getApplicationContext()).saveNote7Return(params[0], params[1]);
	}

	@Override
	protected final void onPostExecute (Message msg) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// Re-enabled on every outcome, undoing the click listener's disable, so a failed save can
		// be retried.
		this.activity.saveButton.setEnabled(true);
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
			msg.recycle();
			// The screen closes only on success; on failure it stays open with the entered data
			// for another attempt.
			this.activity.finish();
		}
	}

}
