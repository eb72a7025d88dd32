/*
 * Saves stock data for StockActivity in the background through
 * VocInputService.insertProductStockInfo. The activity's shared progressDialog field is set in
 * onPreExecute and cleared in onPostExecute. The save uses the activity's visitProgress and
 * selectedProductId rather than the task parameters.
 */
package com.nornevik.promotermobile.vocinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

final class SaveStockTask extends AsyncTask {
	final StockActivity activity;

	private SaveStockTask(final StockActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] visitLocationList) {
		final VocInputService service = new VocInputService(this.activity
				.getApplicationContext());
		final ArrayList stockList = new ArrayList();
		// Both values are read on the worker thread when the task runs, not when it was created.
		return service.insertProductStockInfo(this.activity.visitProgress,
				this.activity.selectedProductId);
	}

	@Override
	protected final void onPostExecute(Object messageObject) {
		final Message message = (Message) messageObject;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// Here 1000 is the success code. Both branches show the String in obj as a toast, and only
		// the success branch also requests garbage collection.
		if (message.what != 1000) {
			final String errMsg = (String) message.obj;
			Toast.makeText(this.activity.getApplicationContext(), errMsg,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
			System.gc();
		}
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"保存库存数据...", true);
	}

	/**
	 * The byte argument is ignored. Other classes must use this constructor because the other one
	 * is private.
	 */
	SaveStockTask(StockActivity activity, byte seq) {
		this(activity);
	}
}
