/*
 * Sends a refusal of the activity's current approval in the background, with a progress dialog
 * shown meanwhile, then either reports the error or returns to the approval list.
 */
package com.nornevik.promotermobile.sipaprv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class ApprovalRefuseTask extends AsyncTask<Object, Object, Object> {
	final SipAprvInventoryActivity activity;

	ApprovalRefuseTask(SipAprvInventoryActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在保存中...", true);
	}

	protected final Object doInBackground(Object[] params) {
		SipApprovalApi approval = new SipApprovalApi(this.activity
				.getApplicationContext());
		Message msg = approval.refuseApproval(this.activity.approval);
		return msg;
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// Only code 1000 counts as success: its text is toasted briefly and the stored date range
		// is passed to SipApprovalActivity so it opens on the same range before this screen
		// finishes. Any other code, such as 9040 or 9000, leaves the user here with a long toast.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("searchFromDate", this.activity.searchFromDate);
			intent.putExtra("searchToDate", this.activity.searchToDate);
			intent.setClass(this.activity, SipApprovalActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
			msg.recycle();
		}
	}
}
