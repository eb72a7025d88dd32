/*
 * Submits a completed trade-in record in the background while a progress dialog is shown. Success
 * shows a toast and closes the entry screen; failure shows the server or parse message and leaves
 * the screen open.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.TradeInTabSInfoData;

/**
 * 提交以旧换新; 成功后关闭画面
 */
final class TradeInTabSSubmitTask extends AsyncTask<TradeInTabSInfoData, Object, Message> {

	private final TradeInTabSActivity activity;

	private TradeInTabSSubmitTask (TradeInTabSActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter only distinguishes this package-visible constructor from the private one
	 * it calls.
	 */
	TradeInTabSSubmitTask (TradeInTabSActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute () {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在提交信息...", true);
	}

	@Override
	protected final Message doInBackground (TradeInTabSInfoData... params) {
		return new CrmServiceApi(this.activity.getApplicationContext()).saveTradeIn(params[0]);
	}

	@Override
	protected final void onPostExecute (Message msg) {
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "提交成功", Toast.LENGTH_LONG).show();
			// Recycled only after its contents have been used, just before the screen closes.
			msg.recycle();
			this.activity.finish();
		}
	}

}
