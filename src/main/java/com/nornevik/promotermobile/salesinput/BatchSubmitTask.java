/*
 * Submits a list of sales in the background and then records each sale's send status. onPreExecute
 * puts up a blocking progress dialog stored in the activity's progressDialog field. doInBackground
 * hands the list to SalesInputManager.insertAllChannelSales. onPostExecute runs on the UI thread,
 * dismisses and clears that dialog, then reads the returned Message. A what of 1000 leads to
 * updateSaleSendStatus with the per-sale results and the flag "I", and the sales list is reloaded
 * unless that update returns 9000.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class BatchSubmitTask extends AsyncTask {

	final ChannelSalesInputActivity activity;

	BatchSubmitTask(ChannelSalesInputActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs the caller to pass an actual List array to execute, because the varargs
		// array itself is cast and a plain Object[] would throw ClassCastException here.
		List<SaleInputCancelInfo> salesData = ((List[]) params)[0];
		SalesInputManager manager = new SalesInputManager(activity
				.getApplicationContext());
		return manager.insertAllChannelSales(salesData);
	}

	@Override
	protected void onPostExecute(Object result) {
		Message msg = (Message) result;

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		// A what of 1000 carries a SaleInputCancelInfo holding the per-sale results. Any other
		// value carries text in obj.
		if (msg.what != 1000) {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			SaleInputCancelInfo tmpInfo = (SaleInputCancelInfo) msg.obj;
			List<SaleInputCancelInfo> result_list = tmpInfo
					.getSaleInputCancelResult();

			SalesInputManager manager = new SalesInputManager(activity
					.getApplicationContext());
			Message umsg = manager.updateSaleSendStatus(result_list, "I");

			if (umsg.what == 9000) {
				Toast.makeText(activity.getApplicationContext(),
						(String) umsg.obj, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						(String) umsg.obj, Toast.LENGTH_LONG).show();
				activity.reloadSalesList();
				umsg.recycle();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据...",
				true);
	}
}
