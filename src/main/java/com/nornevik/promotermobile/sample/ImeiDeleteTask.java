/*
 * Deletes one IMEI record through SampleActivity's sampleStore on a worker thread, with a progress
 * dialog shown while it runs. On code 1000 it toasts, recycles the result and reloads the IMEI
 * list for the shop of the deleted record; any other code toasts the returned text.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.sample.entity.ImeiForm;

final class ImeiDeleteTask extends AsyncTask<ImeiForm, Integer, Message> {

	private String shopId;

	@Override
	protected final Message doInBackground(ImeiForm... sampleSearchForm) {
		ImeiForm imeiForm = sampleSearchForm[0];
		// The shop ID is captured here and read in onPostExecute; AsyncTask makes fields written
		// in doInBackground visible to onPostExecute.
		shopId = imeiForm.getShopID();
		return activity.sampleStore.deleteSampleImei(imeiForm);
	}

	@Override
	protected final void onPostExecute(Message result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// On any code but 1000, obj must be a String message, and the Message is not recycled here.
		if (result.what != 1000) { // 错误
			Toast.makeText(activity.getApplicationContext(), (String) result.obj, Toast.LENGTH_LONG).show();
		} else { // 成功
			Toast.makeText(activity.getApplicationContext(), "删除成功", Toast.LENGTH_LONG).show();
			result.recycle();
			activity.loadImeiList(shopId);
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在向服务器提交数据...", true);
	}

	ImeiDeleteTask(SampleActivity activity) {
		this.activity = activity;
	}

	final SampleActivity activity;

	ImeiDeleteTask(SampleActivity activity, byte b) {
		this(activity);
	}

}
