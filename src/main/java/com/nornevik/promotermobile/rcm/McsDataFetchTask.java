/*
 * Fetches the stored shop record for the activity's mcsShopId in the background behind a
 * cancelable progress dialog. On success, it binds the returned form to the activity.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;

final class McsDataFetchTask extends AsyncTask<Object, Void, Object> {

	final RCMShopInfoActivity activity;

	private McsDataFetchTask(final RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	McsDataFetchTask(final RCMShopInfoActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {

		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正向服务器请求MCS数据...",
				true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		// A back press cancels through McsDataFetchCancelListener, which receives this task;
		// outside touches do not cancel.
		this.activity.progressDialog.setOnCancelListener(new McsDataFetchCancelListener(this));
	}

	@Override
	protected final Object doInBackground(final Object... params) {

		// The repository result must be a Message, since onPostExecute casts it.
		return new RcmRemoteRepository(this.activity.getApplicationContext()).getRcmShopInfo(this.activity.mcsShopId);
	}

	@Override
	protected final void onPostExecute(final Object result) {

		final Message msg = (Message) result;

		if (this.activity.progressDialog != null) {
			// Dismissed before either outcome is handled, and nulled so that later checks find no
			// dialog.
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// Any code other than 1000 is a failure, shown as a toast with the activity left open.
		// Code 1000 casts obj to RCMShopInfoResult.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			final RCMShopInfoResult rsir = (RCMShopInfoResult) msg.obj;
			this.activity.bindForm(rsir.getRcmShopInfoForm());
			// Recycled only after bindForm has taken the form out of obj.
			msg.recycle();
		}
	}
}
