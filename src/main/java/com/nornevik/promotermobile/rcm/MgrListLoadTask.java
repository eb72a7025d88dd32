/*
 * Loads a manager list from the server in the background, filtered by the office id, area manager
 * id and area manager name that the activity holds when the task runs. A blocking progress dialog
 * sits in the activity's progressDialog field until the result arrives. The list is then handed to
 * paintLayout, or the error text is toasted.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class MgrListLoadTask extends AsyncTask {
	private final RCMMgrListActivity activity;
	
	private MgrListLoadTask(RCMMgrListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this is the constructor that package code calls.
	 */
	MgrListLoadTask(RCMMgrListActivity activity, byte unused) {
		this(activity);
	}
	
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求数据...", true);
	}

	protected final Object doInBackground(Object[] params) {
		RcmRemoteRepository repository = new RcmRemoteRepository(this.activity.getApplicationContext());
		return repository.listRcmManagers(this.activity.offcId, this.activity.areaManagerId, this.activity.areaManagerName);
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// Any code other than 1000 is failure. 1000 goes to paintLayout, and the Message is then
		// recycled.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			this.activity.paintLayout(msg.obj);
			msg.recycle();
		}
	}

}
