/*
 * Sets the send status of a list of sales to "U" in the background through
 * SalesInputManager.updateSaleSendStatus, then toasts the message text. Any result other than 9000
 * also reloads the sales list and recycles the Message.
 */
package com.nornevik.promotermobile.salesinput;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class BatchUploadTask extends AsyncTask {

	final ChannelSalesInputActivity activity;

	BatchUploadTask(ChannelSalesInputActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Needs a List[] at runtime in params[0], as in execute(new List[]{list}).
		List<SaleInputCancelInfo> salesData = ((List[]) params)[0];
		SalesInputManager manager = new SalesInputManager(activity
				.getApplicationContext());
		return manager.updateSaleSendStatus(salesData, "U");
	}

	@Override
	protected void onPostExecute(Object result) {
		Message msg = (Message) result;

		if (msg.what == 9000) {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), (String) msg.obj,
					Toast.LENGTH_LONG).show();
			activity.reloadSalesList();
			msg.recycle();
		}

	}
}
