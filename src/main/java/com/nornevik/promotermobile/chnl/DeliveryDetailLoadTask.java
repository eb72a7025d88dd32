/*
 * Fetches the delivery detail list off the UI thread and hands it to the activity for drawing.
 * onPreExecute shows a progress dialog kept in the activity's progressDialog field, and
 * onPostExecute dismisses and clears it before using the result. doInBackground queries
 * DeliveryService with the first argument, which must arrive as a DeliverySearchForm array or the
 * cast fails.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.form.DeliverySearchForm;

final class DeliveryDetailLoadTask extends AsyncTask {
	final DeliveryDetailActivity activity;

	@Override
	protected final Object doInBackground(Object... arg0) {
		DeliverySearchForm x = ((DeliverySearchForm[]) arg0)[0];
		DeliveryService s = new DeliveryService(
				this.activity.getApplicationContext());
		return s.queryDeliveryDetailList(x);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message m = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// 9000 and 9040 carry a display string in obj; other codes pass obj straight to paintLayout.
		if (m.what == 9000 || m.what == 9040) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) m.obj, Toast.LENGTH_LONG).show();
		} else {
			this.activity.paintLayout(m.obj);
			// The Message goes back to the pool only after paintLayout has taken obj; the toast
			// branch does not recycle it.
			m.recycle();
		}
	}

	private DeliveryDetailLoadTask(DeliveryDetailActivity activity) {
		this.activity = activity;
	}

	DeliveryDetailLoadTask(DeliveryDetailActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在请求数据...", true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		this.activity.progressDialog
				.setOnCancelListener(new DeliveryDetailLoadCancelListener(this));
	}
}
