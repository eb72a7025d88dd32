/*
 * Loads the holiday approval list on a worker thread behind a modal progress dialog, then either
 * toasts an error text or passes the list data to the activity's populateLists. The dialog lives
 * in the activity's shared progressDialog field, which onPreExecute sets and onPostExecute
 * dismisses and nulls.
 */
package com.nornevik.promotermobile.hr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class ApprovalListTask extends AsyncTask {
	
	final HolidayApprovalActivity activity;
	
	private ApprovalListTask(final HolidayApprovalActivity holidayApprovalActivity) {
		this.activity = holidayApprovalActivity;
	}

	ApprovalListTask(final HolidayApprovalActivity holidayApprovalActivity, byte b) {
		this(holidayApprovalActivity);
	}
	
	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在向服务器请求数据...", true);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Arguments are ignored, so callers execute it with an empty array, as ApprovalSubmitTask
		// does.
		return new PromoterHolidayService(this.activity.getApplicationContext()).getHolidayApprovalList();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message message = (Message)result;
		// Dismissing only a visible dialog and then nulling the field keeps later tasks from
		// reusing a closed dialog.
		if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// Any code but 1000 means obj is an error text to toast; 1000 hands obj to the activity.
		if (message.what != 1000) {
			Toast msgBox = Toast.makeText(this.activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG);
			msgBox.show();
		} else {
			this.activity.populateLists(message.obj);
			// Recycling comes after populateLists has taken obj, since the pooled message may be
			// reused.
			message.recycle();
		}
	}
}
