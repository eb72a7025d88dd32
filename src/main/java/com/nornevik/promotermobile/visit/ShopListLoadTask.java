/*
 * Loads the shop list from LocalDataRepository on a background thread and wraps it in a Message
 * coded 1000. On the UI thread it is passed to paintLayout and kept as shopData. A progress dialog
 * on the activity spans the load.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.core.LocalDataRepository;

import java.util.List;

final class ShopListLoadTask extends AsyncTask<Object, Integer, Object> {

	final VisitShopListActivity activity;

	private ShopListLoadTask(VisitShopListActivity activity) {
		this.activity = activity;
	}

	ShopListLoadTask(VisitShopListActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		LocalDataRepository base = new LocalDataRepository(activity.getApplicationContext());
		List categories = base.listSrShops();
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = categories;
		return msg;
	}

	@Override
	protected final void onPostExecute(Object aObj) {
		Message msg = (Message) aObj;
		// isShowing is checked as well, so a dialog that is already closed is not dismissed again.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (msg.what == 9000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(msg.obj);
			// shopData is set after painting and holds the same list object that was painted.
			activity.shopData = msg.obj;
		}
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "",
				"正在列表数据...", true);
	}

}
