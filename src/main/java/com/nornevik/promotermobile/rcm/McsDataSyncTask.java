/*
 * Requests shop data by mcsShopId together with the activity's cityId and cityName, behind a
 * cancelable progress dialog. On code 1000, bindForm receives the returned RCMShopInfoForm. Its
 * flow matches McsDataFetchTask except for the repository call and the cancel listener.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMShopInfoResult;

final class McsDataSyncTask extends AsyncTask<Object, Void, Object> {

	final RCMShopInfoActivity activity;

	private McsDataSyncTask(final RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	McsDataSyncTask(final RCMShopInfoActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {

		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正向服务器请求MCS数据...",
				true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		// A back press cancels through McsDataSyncCancelListener, which is given this task.
		this.activity.progressDialog.setOnCancelListener(new McsDataSyncCancelListener(this));
	}

	@Override
	protected final Object doInBackground(final Object... params) {

		// Three activity fields are read here off the UI thread, and the result must be a Message
		// for the cast in onPostExecute.
		return new RcmRemoteRepository(this.activity.getApplicationContext()).getMcsShopInfo(
				this.activity.mcsShopId, this.activity.cityId,
				this.activity.cityName);
	}

	@Override
	protected final void onPostExecute(final Object result) {

		final Message msg = (Message) result;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		// Any code other than 1000 is a failure. Code 1000 casts obj to RCMShopInfoResult, and
		// unlike the city load the activity stays open on failure.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			final RCMShopInfoResult rsir = (RCMShopInfoResult) msg.obj;
			this.activity.bindForm(rsir.getRcmShopInfoForm());
			// Recycled once bindForm has read the form from obj.
			msg.recycle();
		}
	}
}
