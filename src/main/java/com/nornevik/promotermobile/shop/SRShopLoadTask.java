/*
 * Loads the list from LocalDataRepository.listSrShops on a background thread for
 * SRShopListActivity, using the same sequence as the other shop load tasks. A blocking progress
 * dialog is shown first. The result is wrapped in a Message. On completion the dialog is closed,
 * and then either an error toast is shown or the list is painted and saved in the activity's data
 * field.
 */
package com.nornevik.promotermobile.shop;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.core.LocalDataRepository;

final class SRShopLoadTask extends
		AsyncTask<Object, Object, Object> {
	final SRShopListActivity activity;

	private SRShopLoadTask(SRShopListActivity srshoplistactivity) {
		super();
		activity = srshoplistactivity;
	}

	/**
	 * The byte argument is ignored and only selects this package-visible constructor.
	 */
	SRShopLoadTask(SRShopListActivity srshoplistactivity, byte b) {
		this(srshoplistactivity);
	}

	@Override
	final protected Object doInBackground(Object... args) {
		int resultId;
		Object messageObject = null;

		// This is never 9000, so the toast branch in onPostExecute is not reached from this task.
		resultId = 1000;
		LocalDataRepository repository = new LocalDataRepository(activity.getApplicationContext());
		boolean keepMenu = activity.keepMenu;
		messageObject = repository.listSrShops();
		
		Message result = new Message();
		result.what = resultId;
		result.obj = messageObject;
		return result;
	}

	@Override
	final protected void onPostExecute(Object result) {

		Message res = (Message) result;
		// dispose UI
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			// Nulling the field lets a later task create and store a fresh dialog.
			activity.progressDialog = null;
		}
		// For an error result, obj must be a String, because it is cast for the toast.
		if (res.what == 9000) {
			Toast.makeText(activity.getApplicationContext(), (String)res.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(res.obj);
			activity.data = res.obj;
		}
	}

	@Override
	final protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在列表数据...", true);
	}
}
