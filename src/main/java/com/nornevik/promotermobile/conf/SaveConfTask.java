/*
 * Saves one EdiConfSave off the UI thread while a non-cancelable progress dialog is shown, then
 * reports the outcome back to the activity. The background step passes the first argument, the
 * activity's two flags and its from and to dates, converted from yyyy-MM-dd to yyyyMMdd, to
 * EdiConfApi. The post-execute step closes the dialog and acts on the returned Message. The task
 * reads and writes the activity's fields directly, so those fields must be set before it is
 * executed.
 */
package com.nornevik.promotermobile.conf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.conf.entity.EdiConfSave;
import com.nornevik.promotermobile.util.DateUtil;

final class SaveConfTask extends AsyncTask<EdiConfSave, Object, Message> {
	SaveConfTask(final EdiConfPrmtActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "保存数据...", true);
	}

	@Override
	protected Message doInBackground(final EdiConfSave... params) {
		return saveConfData(params);
	}

	/**
	 * Only the first element is used; an empty array throws inside the try and ends as null.
	 */
	private Message saveConfData(final EdiConfSave... ediConfSaved) {
		final EdiConfApi api = new EdiConfApi(activity.getApplicationContext());

		Message msg;

		try {
			msg = api.updateEdiConfPrmt(	ediConfSaved[0],
											activity.saleYmdFlag,
											activity.dtlChkFlag,
											DateUtil.convertFormat(	activity.fromDate,
																	"yyyy-MM-dd",
																	"yyyyMMdd"),
											DateUtil.convertFormat(	activity.toDate,
																	"yyyy-MM-dd",
																	"yyyyMMdd"));
		} catch (final Exception e) {
			e.printStackTrace();
			// Any failure, including a date that cannot be converted, becomes null, which the
			// post-execute step ignores after closing the dialog.
			msg = null;
		}

		return msg;
	}

	@Override
	protected void onPostExecute(final Message result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			// Clearing the field keeps a later check from dismissing the same dialog again.
			activity.progressDialog = null;
		}

		// Code 1000 clears the list, recycles the Message and reloads. Any other code only shows
		// the message.
		if (result == null) {
			return;
		}
		if (result.what != 1000) {
			Toast.makeText(	activity.getApplicationContext(),
							(String) result.obj,
							Toast.LENGTH_SHORT).show();
		} else {
			activity.confInfoList.clear();
			Toast.makeText(	activity.getApplicationContext(),
							(String) result.obj,
							Toast.LENGTH_SHORT).show();

			// 返回Message对象到对象池中
			result.recycle();

			activity.searchEdiConf(true);
		}
	}

	private final EdiConfPrmtActivity activity;
}
