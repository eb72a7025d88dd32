/*
 * Looks up the sale and customer for the serial number given to execute and passes the result to
 * the entry screen's paintLayout. A failure shows its message as a toast and skips paintLayout.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

/**
 * 读取序列号的销售及顾客信息
 */
final class UserDataLoadTask extends AsyncTask<String, Object, Message> {

	private final TradeInTabSActivity activity;

	private UserDataLoadTask (TradeInTabSActivity activity) {
		this.activity = activity;
	}

	UserDataLoadTask (TradeInTabSActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute () {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求查询信息...", true);
	}

	@Override
	protected final Message doInBackground (String... params) {
		return new CrmServiceApi(this.activity.getApplicationContext()).getCustomerSale(params[0]);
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
			// On this path obj is the parsed CRMAndSaleDataResult, since post replaces the raw
			// reply on success.
			this.activity.paintLayout(msg.obj);
			msg.recycle();
		}
	}

}
