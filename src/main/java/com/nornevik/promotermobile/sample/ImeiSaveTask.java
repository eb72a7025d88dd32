/*
 * Sends an edited IMEI form to sampleStore.updateImei on a worker thread behind a progress dialog.
 * When the code is 1000 it toasts success and reloads that shop's IMEI list; any other code toasts
 * the returned error text.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.sample.entity.ImeiForm;

final class ImeiSaveTask extends AsyncTask<ImeiForm, Integer, Message> {

	private String shopId;

	@Override
	protected final Message doInBackground(ImeiForm... sampleSearchForm) {
		ImeiForm imeiForm = sampleSearchForm[0];
		// Only the first form is used, and its shop ID is kept so the list can be reloaded after a
		// successful update.
		shopId = imeiForm.getShopID();
		return activity.sampleStore.updateImei(imeiForm);
	}

	@Override
	protected final void onPostExecute(Message result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (result.what != 1000) { // 错误
			Toast.makeText(activity.getApplicationContext(), (String) result.obj, Toast.LENGTH_LONG).show();
		} else { // 成功
			Toast.makeText(activity.getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
			result.recycle();
			activity.loadImeiList(shopId);
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在向服务器提交数据...", true);
	}

	ImeiSaveTask(SampleActivity activity) {
		this.activity = activity;
	}

	final SampleActivity activity;

	ImeiSaveTask(SampleActivity activity, byte b) {
		this(activity);
	}

}
