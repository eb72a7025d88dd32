/*
 * Runs one warning-report query for WarningReportActivity off the UI thread. It shows a cancelable
 * progress dialog, then fetches with the activity's current keyword and userType. Back on the UI
 * thread it either shows the error text in a toast or hands the response to paintLayout.
 */
package com.nornevik.promotermobile.warn;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class WarningReportTask extends AsyncTask<Object, Integer, Message> {
	final WarningReportActivity activity;
	
	WarningReportTask(WarningReportActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the UI thread before the fetch; the dialog is stored on the activity so
	 * onPostExecute can dismiss it later.
	 */
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog
				.show(this.activity, "", "正在向服务器请求数据...", true);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setCanceledOnTouchOutside(false);

        this.activity.progressDialog.setOnCancelListener(new CancelTaskListener(this));
    }

	@Override
	protected Message doInBackground(Object... arg0) {
		return (new WarningReportFetcher(
				this.activity.getApplicationContext())).getWarningReport(this.activity.keyword, "Y",
						this.activity.userType);
	}

	protected final void onPostExecute(Message result) {
		// Checked for null because the dialog reference may already have been cleared.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		this.activity.loaded = true;
		// not 1000: request failed, obj holds the error text
		if (result.what != 1000) {
			Toast.makeText(this.activity, result.obj.toString(), Toast.LENGTH_SHORT).show();
		} else {
			this.activity.paintLayout(result.obj);
			// The Message is recycled only after paintLayout has finished using its obj.
			result.recycle();
		}
	}
}
