/*
 * Gives the given sales send status "U" on a background thread and toasts the manager's message.
 * The activity's sale list is refreshed unless what is 9000.
 */
package com.nornevik.promotermobile.salesinput;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class SaleSendTask extends AsyncTask {

	final SalesInputCancelActivity activity;

	SaleSendTask(SalesInputCancelActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] args) {
		// args[0] must be the List built by SaleSendClickListener.
		List<SaleInputCancelInfo> sales = (List<SaleInputCancelInfo>) args[0];
		SalesInputManager manager = new SalesInputManager(this.activity.getApplicationContext());
		return manager.updateSaleSendStatus(sales, "U");
	}

	protected final void onPostExecute(Object result) {
		Message msg = (Message) result;
		if (msg.what == 9000) {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();

			this.activity.refreshSaleList();

			msg.recycle();
		}
	}
}
