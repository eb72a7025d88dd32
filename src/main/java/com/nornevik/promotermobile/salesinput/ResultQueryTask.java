/*
 * Passes the sequence number string to SalesInputManager.deleteLocalSale in the background and
 * shows the returned text. When message.what is 9000 it only shows the text; otherwise it also
 * refreshes the activity's sales list and recycles the message.
 */
package com.nornevik.promotermobile.salesinput;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

 final class ResultQueryTask extends
		AsyncTask<String, Integer, Message> {

	final SRSalesInputActivity activity;

	ResultQueryTask(SRSalesInputActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Message doInBackground(String... params) {
		SalesInputManager repository = new SalesInputManager(
				activity.getApplicationContext());
		return repository.deleteLocalSale(params[0]);
	}

	@Override
	protected void onPostExecute(Message message) {
		if (message.what == 9000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			activity.refreshSaleList();
			message.recycle();
		}
	}
}
