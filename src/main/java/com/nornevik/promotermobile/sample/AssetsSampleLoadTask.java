/*
 * Loads a page of asset samples on a worker thread and hands the result to the owning
 * AssetsSampleActivity. onPreExecute shows a cancelable progress dialog kept in the activity's
 * progressDialog field, doInBackground queries SampleService2, and onPostExecute clears the dialog
 * and then either toasts the error text or paints the layout.
 */
package com.nornevik.promotermobile.sample;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class AssetsSampleLoadTask extends AsyncTask<Object, Integer, Message> {

	@Override
	protected final Message doInBackground(Object... params) {
		SampleService2 sampleService2 = new SampleService2(activity.getApplicationContext());
		// The filter and paging values are read from the activity when the worker runs, so they
		// must be set before execute is called.
		return sampleService2.listAssetsSamples(activity.priorityCode, activity.searchSerial, activity.searchKeyword, activity.requestedPage, activity.pageSize);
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
			// paintLayout runs before recycle, since recycling the Message clears its obj.
			activity.paintLayout(result.obj);
			result.recycle();
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在请求 资产样机 数据...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new LoadCancelListener(this));
	}

	AssetsSampleLoadTask(AssetsSampleActivity activity) {
		this.activity = activity;
	}

	final AssetsSampleActivity activity;

	AssetsSampleLoadTask(AssetsSampleActivity activity, byte b) {
		this(activity);
	}

}
