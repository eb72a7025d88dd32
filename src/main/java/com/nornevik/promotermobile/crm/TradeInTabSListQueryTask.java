/*
 * Runs a trade-in record query for the form given to execute and passes the parsed result to the
 * list screen's paintLayout; errors appear as a toast.
 */
package com.nornevik.promotermobile.crm;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.crm.entity.TradeInTabSForm;

/**
 * 以旧换新记录查询
 */
final class TradeInTabSListQueryTask extends AsyncTask<TradeInTabSForm, Object, Message> {

	private final TradeInTabSListActivity activity;

	private TradeInTabSListQueryTask (TradeInTabSListActivity activity) {
		this.activity = activity;
	}

	TradeInTabSListQueryTask (TradeInTabSListActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute () {
		// Any progress dialog the activity still holds is closed before a new one is shown, so
		// only one stays on screen.
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		this.activity.progressDialog = ProgressDialog.show(this.activity, "", "正在请求查询信息...", true);
	}

	@Override
	protected final Message doInBackground (TradeInTabSForm... params) {
		return new CrmServiceApi(this.activity.getApplicationContext()).listTradeIns(params[0]);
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
			// obj is passed uncast; on this path post has already replaced it with the parsed
			// TradeInTabSDataResult.
			this.activity.paintLayout(msg.obj);
			msg.recycle();
		}
	}

}
