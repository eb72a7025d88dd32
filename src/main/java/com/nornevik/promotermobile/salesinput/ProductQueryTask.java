/*
 * Deletes one locally stored sale in the background through SalesInputManager.deleteLocalSale,
 * keyed by the first string passed to execute. It then toasts the result's text. Only a result
 * whose what is not 9000 rebuilds the activity's sales list and recycles the Message.
 */
package com.nornevik.promotermobile.salesinput;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

final class ProductQueryTask extends
		AsyncTask {

	final CHSalesInputActivity activity;

	@Override
	protected final Object doInBackground(Object aobj[]) {
		String as[] = (String[]) aobj;
		Message message = (new SalesInputManager(activity
				.getApplicationContext())).deleteLocalSale(as[0]);
		return message;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Message message = (Message) obj;
		if (message.what == 9000) {
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			activity.buildSalesListView();
			message.recycle();
		}
	}

	private ProductQueryTask(CHSalesInputActivity chsalesinputactivity) {
		activity = chsalesinputactivity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	ProductQueryTask(CHSalesInputActivity chsalesinputactivity, byte byte0) {
		this(chsalesinputactivity);
	}
}
