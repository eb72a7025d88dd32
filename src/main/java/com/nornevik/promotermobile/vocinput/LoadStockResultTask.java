/*
 * Requests the key models for the current visit in the background and hands the VisitStockResult
 * to StockActivity for drawing. It shows a progress dialog while the request runs and a toast if
 * the request fails.
 */
package com.nornevik.promotermobile.vocinput;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitStockResult;

final class LoadStockResultTask extends AsyncTask {
	final StockActivity activity;

	private LoadStockResultTask(final StockActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] visitLocationList) {
        final VocInputService service = new VocInputService(this.activity
				.getApplicationContext());
        // Reads visitProgress from the activity on the worker thread, so the activity must set it
        // before execute is called.
        return service.listEmphasisModelByPrmt(activity.visitProgress);
	}

	@Override
	protected final void onPostExecute(Object messageObject) {
		final Message message = (Message) messageObject;

		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// A what of 1000 means obj is a VisitStockResult. Otherwise obj is an error String.
		if (message.what == 1000) {
			final VisitStockResult stockResult = (VisitStockResult) message.obj;
			this.activity.paintLayout(stockResult);
			// The message is recycled only after paintLayout has taken the result out of obj.
			message.recycle();
		} else {
			final String errMsg = (String) message.obj;
			Toast.makeText(this.activity.getApplicationContext(), errMsg,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在向服务器请求重点机型...", true);
	}
	
	LoadStockResultTask(StockActivity activity, byte seq) {
		this(activity);
	}
}
