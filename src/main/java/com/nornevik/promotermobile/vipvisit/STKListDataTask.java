/*
 * Loads the stock list for VisitSTKAbnormalActivity in the background. It uses the same pattern as
 * the save task: a cancellable dialog in the activity's shared progressDialog field, then
 * VIPVisitHelper.getVistSTKListData off the UI thread. On code 1000 the result is handed to the
 * activity to draw; otherwise an error is toasted.
 */
package com.nornevik.promotermobile.vipvisit;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.vipvisit.entity.VisitSTKForm;

class STKListDataTask extends AsyncTask<VisitSTKForm, String, Message> {

	final VisitSTKAbnormalActivity activity;

	STKListDataTask(VisitSTKAbnormalActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "",
				"正在列表库存数据...", true);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog interrupts the load and drops the activity's reference;
				// onPostExecute then does not run, so nothing is drawn.
				if (activity.stkListDataTask != null
						&& activity.stkListDataTask.getStatus() == Status.RUNNING) {
					activity.stkListDataTask.cancel(true);
					activity.stkListDataTask = null;
				}
			}
		});
	}

	@Override
	protected Message doInBackground(VisitSTKForm... params) {
		VisitSTKForm form = params[0];

		VIPVisitHelper vipVisitHelper = new VIPVisitHelper(
				activity.getApplicationContext());
		// A new helper is built from the application context on each run; only params[0] is used.
		return vipVisitHelper.getVistSTKListData(form);
	}

	@Override
	protected void onPostExecute(Message result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		// On any code but 1000 only a toast is shown; the panel is left as it was.
		if (result.what != 1000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) result.obj, Toast.LENGTH_LONG).show();
		} else {
			// paintLayout receives obj untyped, so its type is whatever the helper put there for
			// code 1000.
			activity.paintLayout(result.obj);
			result.recycle();
		}

	}

}
