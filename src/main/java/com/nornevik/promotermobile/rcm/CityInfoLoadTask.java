/*
 * Loads city details for activity.cityId in the background behind a progress dialog with no cancel
 * handler, then routes the returned form by activity.cityInfoMode: 1 binds the whole form, 2
 * applies only the city info, and any other value ignores it.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.rcm.entity.RCMShopInfoForm;

final class CityInfoLoadTask extends AsyncTask<Object, Void, Object> {

	final RCMShopInfoActivity activity;

	private CityInfoLoadTask(final RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	CityInfoLoadTask(final RCMShopInfoActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {

		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在读取城市信息...",
				true);
	}

	@Override
	protected final Object doInBackground(final Object... params) {

		return new RcmRemoteRepository(this.activity.getApplicationContext()).getLocalCityInfo(this.activity.cityId);
	}

	@Override
	protected final void onPostExecute(final Object result) {

		final Message msg = (Message) result;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}

		if (msg.what != 1000) {
			// Any what other than 1000 closes the screen; the toast uses the application context,
			// so it still shows after finish.
			this.activity.finish();
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			final RCMShopInfoForm rsif = (RCMShopInfoForm) msg.obj;

			if (this.activity.cityInfoMode == 1) {
				this.activity.bindForm(rsif);
			} else if (this.activity.cityInfoMode == 2) {
				this.activity.applyCityInfo(rsif);
			}

			// Recycled in every success case, including a mode that neither branch handles.
			msg.recycle();
		}
	}

}
