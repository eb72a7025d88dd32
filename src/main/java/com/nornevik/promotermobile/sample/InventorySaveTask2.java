/*
 * Saves the activity's assetsSample inventory record through SampleService2 on a worker thread
 * while a cancelable progress dialog is shown. On success the activity returns RESULT_OK to its
 * caller and finishes; on failure it stays open and the error text is toasted.
 */
package com.nornevik.promotermobile.sample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class InventorySaveTask2 extends AsyncTask<Object, Integer, Message> {

	@Override
	protected final Message doInBackground(Object... params) {
		SampleService2 sampleService2 = new SampleService2(activity.getApplicationContext());
		return sampleService2.saveAssetsSample(activity.assetsSample);
	}

	@Override
	protected final void onPostExecute(Message result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (result.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) result.obj, Toast.LENGTH_LONG).show();
		} else {
			// A successful result also carries a String in obj, and it is shown before recycle
			// clears that field.
			Toast.makeText(activity.getApplicationContext(), (String) result.obj, Toast.LENGTH_SHORT).show();
			result.recycle();
			// The result must be set before finish so that the caller receives RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			System.gc(); // 手动调用GC
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在保存盘点数据...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new InventorySaveCancelListener(this));
	}

	InventorySaveTask2(AssetsSampleInventoryActivity activity) {
		this.activity = activity;
	}

	final AssetsSampleInventoryActivity activity;

	InventorySaveTask2(AssetsSampleInventoryActivity activity, byte b) {
		this(activity);
	}

}
