/*
 * Inserts a new IMEI record through SampleActivity's sampleStore on a worker thread behind a
 * non-cancelable progress dialog. When the code is 1000 it toasts success, recycles the result and
 * clears the activity's inputs so the next record can be entered; any other code toasts the
 * returned text.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.sample.entity.ImeiForm;

final class SampleSaveTask extends AsyncTask<ImeiForm, Integer, Message> {

	@Override
	protected final Message doInBackground(ImeiForm... sampleSearchForm) {
		ImeiForm imeiForm = sampleSearchForm[0];
		shopId = imeiForm.getShopID();
		return activity.sampleStore.insertImei(imeiForm);
	}

	@Override
	protected final void onPostExecute(Message result) {
		// The dialog field lives on the activity and is shared with its other tasks, so it is set
		// to null after dismissing to mark that no dialog is showing.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (result.what != 1000) { // 错误
			// Error results carry a String in obj; only 1000 is treated as success.
			Toast.makeText(activity.getApplicationContext(), (String) result.obj, Toast.LENGTH_LONG).show();
		} else { // 成功
			Toast.makeText(activity.getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
			result.recycle();
			activity.clearInputs();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在向服务器请求数据...", true);
	}

	private String shopId;

	SampleSaveTask(SampleActivity activity) {
		this.activity = activity;
	}

	final SampleActivity activity;

	SampleSaveTask(SampleActivity activity, byte b) {
		this(activity);
	}

}
