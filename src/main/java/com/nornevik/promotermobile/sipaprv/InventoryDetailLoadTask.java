/*
 * Fetches the detail of the activity's current approval in the background behind a progress
 * dialog, and on success passes the parsed result to paintLayout; otherwise the error text is
 * toasted.
 */
package com.nornevik.promotermobile.sipaprv;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class InventoryDetailLoadTask extends AsyncTask<Object, Object, Object> {
	final SipAprvInventoryActivity activity;

	InventoryDetailLoadTask(SipAprvInventoryActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在向服务器请求数据...", true);
	}

	protected final Object doInBackground(Object[] params) {
		SipApprovalApi approval = new SipApprovalApi(this.activity
				.getApplicationContext());
		// getApprovalDetail sends only the approval's aprvDocSeq and aprvDocTpCd, so approval must
		// hold both before this task runs.
		Message msg = approval.getApprovalDetail(this.activity.approval);
		return msg;
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		// The dialog field is shared with the activity, so it is dismissed and cleared before the
		// result is acted on.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// Only 1000 reaches paintLayout with obj as it is. 9040 and any other code are toasted.
		// This Message is not recycled.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) msg.obj, Toast.LENGTH_LONG).show();
		} else
			this.activity.paintLayout(msg.obj);
	}
}
