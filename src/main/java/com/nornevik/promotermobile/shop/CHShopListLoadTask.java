/*
 * Loads the shop list returned by LocalDataRepository.listChannelShops on a background thread and
 * gives it to CHShopListActivity. onPreExecute puts a blocking progress dialog on the activity.
 * doInBackground wraps the list in a Message. onPostExecute closes that dialog, then either shows
 * a toast for an error result or paints the list and keeps it in the activity's data field.
 */
package com.nornevik.promotermobile.shop;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.core.LocalDataRepository;

final class CHShopListLoadTask extends
		AsyncTask<Object, Object, Object> {
	final CHShopListActivity activity;

	private CHShopListLoadTask(CHShopListActivity chshoplistactivity) {
		super();
		activity = chshoplistactivity;
	}

	/**
	 * The byte argument is ignored; this package-visible constructor only delegates to the private
	 * one.
	 */
	CHShopListLoadTask(CHShopListActivity chshoplistactivity, byte b) {
		this(chshoplistactivity);
	}

	@Override
	final protected Object doInBackground(Object... args) {
		int resultId;
		Object messageObject = null;

		// The code is always 1000 here and never 9000, so onPostExecute always takes the paint
		// branch for this task.
		resultId = 1000;
		messageObject = new LocalDataRepository(
				activity.getApplicationContext()).listChannelShops();
		
		Message result = new Message();
		result.what = resultId;
		result.obj = messageObject;
		return result;
	}

	@Override
	final protected void onPostExecute(Object result) {
		Message res = (Message) result;
		// The dialog reference is cleared after dismissal so the next task can store a new one.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		
		// A 9000 result carries its message text in obj.
		if (res.what == 9000) {
			Toast.makeText(activity.getApplicationContext(), (String)res.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(res.obj);
			activity.data = res.obj;
		}
	}

	@Override
	final protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity,
				"", "正在列表数据...", true);
	}
}
