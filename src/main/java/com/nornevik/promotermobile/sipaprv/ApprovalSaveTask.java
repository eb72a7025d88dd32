/*
 * Saves an acceptance of the activity's current approval in the background behind a progress
 * dialog; it differs from ApprovalRefuseTask only in calling acceptApproval, and on success it
 * returns to the approval list.
 */
package com.nornevik.promotermobile.sipaprv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class ApprovalSaveTask extends AsyncTask<Object, Object, Object> {
	final SipAprvInventoryActivity activity;

	ApprovalSaveTask(SipAprvInventoryActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在保存中...", true);
	}

	protected final Object doInBackground(Object[] params) {
		SipApprovalApi approval = new SipApprovalApi(this.activity
				.getApplicationContext());
		Message msg = approval.acceptApproval(this.activity.approval);
		return msg;
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// Code 1000 alone means saved: the short toast shows the API's success text, and
		// searchFromDate and searchToDate travel in the Intent so the list screen reopens on the
		// same range; this screen then finishes. Other codes keep this screen and show their text
		// as a long toast.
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
