/*
 * Searches the branches visible to the user with the activity's subsidiary id and keyword, showing
 * a progress dialog while the request runs. onPostExecute closes the dialog. It then passes the
 * user branch list to paintLayout when obj is an RCMShopInfoResult, without checking the message
 * code.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;

final class BranchListLoadTask extends AsyncTask<Object, Void, Object> {

	final MCSBrncListActivity activity;

	private BranchListLoadTask(final MCSBrncListActivity activity) {
		this.activity = activity;
	}

	BranchListLoadTask(final MCSBrncListActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正向服务器请求MCS数据...",
				true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		// A back press can cancel the dialog, which hands this task to SearchCancelListener;
		// touches outside the dialog are ignored.
		this.activity.progressDialog.setOnCancelListener(new SearchCancelListener(this));
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		final RcmRemoteRepository remote = new RcmRemoteRepository(
				this.activity.getApplicationContext());
		// The activity's shared brncInfoForm is overwritten with the current filter before it is
		// sent.
		this.activity.brncInfoForm.setUSER_BRNC_ID(this.activity.subsidiaryId);
		this.activity.brncInfoForm.setBRNC_CODE_NM(this.activity.keyword);

		return remote.listUserBranches(this.activity.brncInfoForm);
	}

	@Override
	protected final void onPostExecute(final Object result) {

		final Message msg = (Message) result;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			// Cleared so that later checks of progressDialog find no open dialog.
			this.activity.progressDialog = null;
		}

		// obj is logged; anything other than an RCMShopInfoResult is shown as an error message.
		Log.d("@@@ :: ", String.valueOf(msg.obj));

		if (!(msg.obj instanceof RCMShopInfoResult)) {
			// A null obj ends the method with no message shown.
			if (msg.obj != null) {
				Toast.makeText(this.activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			return;
		}

		final RCMShopInfoResult rsir = (RCMShopInfoResult) msg.obj;
		this.activity.paintLayout(rsir.getUserBranchList());
	}
}
