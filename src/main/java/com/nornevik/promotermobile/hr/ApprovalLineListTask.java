/*
 * Fetches the approval line list for one string key on a worker thread while a modal progress
 * dialog covers the activity, then toasts an error or hands the result to the activity's approval
 * dialog. onPreExecute stores the dialog in the activity's shared progressDialog field, and
 * onPostExecute dismisses and clears it, both on the UI thread.
 */
package com.nornevik.promotermobile.hr;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class ApprovalLineListTask extends AsyncTask {
	
	final HolidayApprovalActivity activity;
	
	private ApprovalLineListTask(final HolidayApprovalActivity holidayApprovalActivity) {
		this.activity = holidayApprovalActivity;
	}

	ApprovalLineListTask(final HolidayApprovalActivity holidayApprovalActivity, byte b) {
		this(holidayApprovalActivity);
	}
	
	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity,  "", "正在向服务器请求数据...", true);
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// Only the first element is used, so the caller must pass at least one string.
		String[] params1 =(String[])params;
		PromoterHolidayService service = new PromoterHolidayService(this.activity.getApplicationContext());
		// The service returns a Message whose what code and obj are read back in onPostExecute.
		return service.getApprovalLineList(params1[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message message = (Message)result;
		// Clearing the field after dismissing leaves no stale dialog reference for the activity's
		// next task.
		if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// Any code but 1000 means obj is an error text; otherwise obj goes to showApprovalDialog.
		if (message.what != 1000) {
			Toast msgBox = Toast.makeText(this.activity.getApplicationContext(), (String) message.obj, Toast.LENGTH_LONG);
			msgBox.show();
		} else {
			this.activity.showApprovalDialog(message.obj);
			// The message goes back to the system pool only after obj has been handed over, so it
			// must not be read after this line.
			message.recycle();
		}
	}
}
