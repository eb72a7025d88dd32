/*
 * Submits the HiRmIval stored under the key "rmi" in the first map argument through VisitQuery,
 * while a progress dialog is shown. On code 1000 it shows a short toast, returns RESULT_OK and
 * finishes the activity; on any other code it shows the message in a long toast and leaves the
 * activity open.
 */
package com.nornevik.promotermobile.visit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.HiRmIval;

import java.util.HashMap;

final class RmiSaveTask extends AsyncTask<HashMap<String, HiRmIval>, Integer, Object> {
	private final RmiInventoryActivity activity;

	@Override
	protected final Object doInBackground(HashMap<String, HiRmIval>... params) {
		VisitQuery query = new VisitQuery(activity.getApplicationContext());
		// Only the "rmi" entry is read; if it is absent, null is submitted.
		return query.submitRmi(params[0].get("rmi"));
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		if (msg.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			// Recycled only after msg.obj has been handed to the toast, since recycling clears its
			// fields.
			msg.recycle();
			activity.setResult(Activity.RESULT_OK);
			// Finishing here hands RESULT_OK back to whichever activity started this one for a
			// result.
			activity.finish();
			System.gc();
		}
	}

	private RmiSaveTask(RmiInventoryActivity activity) {
		this.activity = activity;
	}

	RmiSaveTask(RmiInventoryActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在保存RMI点检数据...", true);
	}
}
