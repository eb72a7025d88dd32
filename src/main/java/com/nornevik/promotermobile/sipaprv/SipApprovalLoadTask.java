/*
 * Loads one page of approvals for the activity's fromDate and toDate in the background behind a
 * progress dialog, and hands a successful result to paintLayout.
 */
package com.nornevik.promotermobile.sipaprv;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.util.StringUtils;

final class SipApprovalLoadTask extends AsyncTask<Object, Object, Object> {
	final SipApprovalActivity activity;

	SipApprovalLoadTask(SipApprovalActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在向服务器请求数据...", true);
	}

	protected final Object doInBackground(Object[] params) {
		// hasChanged is set on the worker thread before the request, whatever its outcome;
		// DateRangeConfirmListener clears it when a range is refused.
		this.activity.hasChanged = true;
		SipApprovalApi approval = new SipApprovalApi(this.activity
				.getApplicationContext());
		// Dates are sent with dashes removed, so yyyy-MM-dd becomes yyyyMMdd, and requestPage with
		// pageSize picks the page.
		Message msg = approval.queryApprovals(
				StringUtils.replace(this.activity.fromDate, "-", ""),
				StringUtils.replace(this.activity.toDate, "-", ""),
				this.activity.requestPage, this.activity.pageSize);

		return msg;
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// Only code 1000 goes to paintLayout with its obj unchanged. Any other code, including
		// 9040, is toasted.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			this.activity.paintLayout(msg.obj);
			msg.recycle();
		}
	}
}
