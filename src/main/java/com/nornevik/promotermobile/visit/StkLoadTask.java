/*
 * Asks the server for the emphasis models tied to the activity's visitProgress, off the UI thread.
 * A progress dialog stored on VisitSTKActivity shows during the request and is dismissed before
 * the result is handled.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitStockResult;

final class StkLoadTask extends AsyncTask<Object, Integer, Object> {

	final VisitSTKActivity activity;

	private StkLoadTask(VisitSTKActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only leads to the private constructor.
	 */
	StkLoadTask(VisitSTKActivity activity, byte unused) {
		this(activity);
	}

	protected final Object doInBackground(Object[] params) {
		StockRequestClient client = new StockRequestClient(activity
				.getApplicationContext());
		// The returned Message carries code 1000 and a VisitStockResult, or another code and a
		// String.
		return client.listEmphasisModels(activity.visitProgress);
	}

	protected final void onPostExecute(Object aObj) {
		Message msg = (Message) aObj;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// Only code 1000 goes on to paintLayout. Every other code is shown as an error here.
		if (msg.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			VisitStockResult r = (VisitStockResult) msg.obj;
			activity.paintLayout(r);
			// Recycling happens only after paintLayout has used the result.
			msg.recycle();
		}
	}

	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "",
				"正在向服务器请求重点机型...", true);
	}
}
