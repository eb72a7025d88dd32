/*
 * Deletes a list of locally stored sales off the UI thread through
 * SalesInputManager.deleteLocalSales and toasts the text of the returned Message. Any what value
 * other than 9000 also reloads the activity's sales list and recycles the Message.
 */
package com.nornevik.promotermobile.salesinput;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.salesinput.entity.SaleInputCancelInfo;

import java.util.List;

final class BatchCancelTask extends AsyncTask {

	final ChannelSalesInputActivity activity;

	BatchCancelTask(ChannelSalesInputActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The caller must pass an array whose runtime type is List[], as in execute(new
		// List[]{list}); a plain Object varargs array fails this cast.
		List<SaleInputCancelInfo> salesData = ((List[]) params)[0];
		SalesInputManager manager = new SalesInputManager(activity
				.getApplicationContext());
		return manager.deleteLocalSales(salesData);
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
