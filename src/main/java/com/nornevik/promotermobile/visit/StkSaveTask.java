/*
 * Posts the activity's visitProgress and productId as a stock entry on a background thread and
 * reports the outcome in a toast, with a progress dialog on the activity covering the request.
 */
package com.nornevik.promotermobile.visit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class StkSaveTask extends AsyncTask<Object, Integer, Object> {

	final VisitSTKActivity activity;

	private StkSaveTask(VisitSTKActivity activity) {
		this.activity = activity;
	}

	StkSaveTask(VisitSTKActivity activity, byte unused) {
		this(activity);
	}

	protected final Object doInBackground(Object[] params) {
		StockRequestClient client = new StockRequestClient(activity
				.getApplicationContext());
		return client.insertProductStock(activity.visitProgress, activity.productId);
	}

	protected final void onPostExecute(Object aObj) {
		Message msg = (Message) aObj;
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// Both branches toast msg.obj as text, since StockRequestClient puts a success or error
		// string there. Only the success branch also requests a garbage collection.
		if (msg.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
			System.gc();
		}
	}

	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "",
				"保存库存数据...", true);
	}
}
