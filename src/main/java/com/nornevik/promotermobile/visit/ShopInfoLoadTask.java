/*
 * Loads one shop's detail data off the UI thread for VisitShopInfoActivity. onPreExecute stores a
 * progress dialog on the activity. doInBackground queries with the first string argument and the
 * activity's visitPlanWeek. onPostExecute dismisses the dialog, then toasts the message text or
 * paints the layout.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.ShopInfoResult;

final class ShopInfoLoadTask extends AsyncTask<String, Integer, Object> {

	final VisitShopInfoActivity activity;

	private ShopInfoLoadTask(VisitShopInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only reaches the private constructor.
	 */
	ShopInfoLoadTask(VisitShopInfoActivity activity, byte unused) {
		this(activity);
	}

	protected final Object doInBackground(String[] params) {
		VisitQuery client = new VisitQuery(activity
				.getApplicationContext());
		// execute must be given at least one string, or params[0] throws.
		return client.getShopInfo(params[0], activity.visitPlanWeek);
	}

	protected final void onPostExecute(Object aObj) {
		Message msg = (Message) aObj;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// Any code but 1000 is toasted. A 1000 result goes to paintLayout as a ShopInfoResult.
		if (msg.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			ShopInfoResult r = (ShopInfoResult) msg.obj;
			activity.paintLayout(r);
			// The Message is recycled only after a successful paint.
			msg.recycle();
		}
	}

	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(
				activity, "", "正在请求商场详细数据...", true);
	}
}
