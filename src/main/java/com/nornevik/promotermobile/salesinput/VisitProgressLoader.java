/*
 * Uploads a list of sales together with the activity's securityCode, then gives the returned sales
 * send status "I" and refreshes the list. securityCode is set by SecurityCodeTask, so that task
 * must finish before this upload for the code to be sent.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class VisitProgressLoader extends AsyncTask {
	final SalesInputCancelActivity activity;

	protected final Object doInBackground(Object[] params) {
		return submitSales((List<SaleInputCancelInfo>[]) params);
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// Only what == 1000 is read as a SaleInputCancelInfo holding the result list. Any other
		// value carries a displayable String in obj.
		if (msg.what != 1000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			List<SaleInputCancelInfo> sales = ((SaleInputCancelInfo) msg.obj).getSaleInputCancelResult();
			SalesInputManager manager = new SalesInputManager(this.activity.getApplicationContext());
			// This status update runs on the UI thread inside onPostExecute, not in
			// doInBackground.
			Message retMsg = manager.updateSaleSendStatus(sales, "I");
			if (retMsg.what == 9000) {
				Toast.makeText(this.activity.getApplicationContext(), (String) retMsg.obj, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this.activity.getApplicationContext(), (String) retMsg.obj, Toast.LENGTH_LONG).show();

				this.activity.refreshSaleList();

				retMsg.recycle();
			}
		}
	}

	protected final void onPreExecute() {

		activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据...", true);
	}

	VisitProgressLoader(SalesInputCancelActivity salesInputCancelActivity) {
		activity = salesInputCancelActivity;
	}

	private Message submitSales(List<SaleInputCancelInfo>[] params) {
		Message msg = null;

		// Only the first list passed to execute is submitted.
		List<SaleInputCancelInfo> sales = params[0];
		SalesInputManager manager = new SalesInputManager(this.activity.getApplicationContext());

		try {
			msg = manager.insertAllWapSales(sales, this.activity.securityCode);
		} catch (Exception e) {
			e.printStackTrace();
			msg = Message.obtain();
			msg.what = 9000;
			// The toast in onPostExecute shows this text: a fixed prefix followed by the
			// exception's description.
			msg.obj = "提交数据失败: " + e.toString();
		}

		return msg;
	}

}
