/*
 * Deletes one delivery record off the UI thread and updates the detail screen with the outcome.
 * onPreExecute shows a progress dialog and stores it on the activity. doInBackground passes the
 * first DeliverySearchForm argument to DeliveryService.deleteDeliveryImei. onPostExecute dismisses
 * and clears that dialog, then shows a toast. On result code "0000" it also lowers the activity's
 * string count, closing the activity once that count reaches zero.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.form.DeliverySearchForm;
import com.nornevik.promotermobile.chnl.result.DeliveryACTResult;

final class DeliveryDetailDeleteTask extends AsyncTask {
	final DeliveryDetailActivity activity;

	@Override
	protected final Object doInBackground(Object... arg0) {
		DeliverySearchForm x = ((DeliverySearchForm[]) arg0)[0];
		DeliveryService s = new DeliveryService(
				this.activity.getApplicationContext());
		return s.deleteDeliveryImei(x);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message m = (Message) result;
		if (this.activity.progressDialog != null) {
			this.activity.progressDialog.dismiss();
			this.activity.progressDialog = null;
		}
		// For 9000 or 9040, obj holds the text to show, so it is displayed as is.
		if (m.what == 9000 || m.what == 9040) {
			Toast.makeText(this.activity.getApplicationContext(),
					(String) m.obj, Toast.LENGTH_LONG).show();
		} else {
			DeliveryACTResult deleteResult = (DeliveryACTResult) m.obj;
			if ("0000".equals(deleteResult.getResultCode())) {
				Toast.makeText(this.activity.getApplicationContext(), "已删除记录",
						Toast.LENGTH_LONG).show();
				// amount is parsed as a decimal integer. For example, "3" gives 2, which is stored
				// back as "2", while "1" gives 0, which finishes the activity instead of being
				// stored. A non-numeric amount throws NumberFormatException.
				int amt = Integer.valueOf(this.activity.amount).intValue() - 1;
				if (amt <= 0) {
					this.activity.finish();
					System.gc();
				} else {
					this.activity.amount = String.valueOf(amt);
				}
			} else {
				Toast.makeText(this.activity.getApplicationContext(),
						deleteResult.getResultMessage(), Toast.LENGTH_LONG).show();
			}
			// The detail list is reloaded after every outcome that is not 9000 or 9040, including
			// a failed delete and a call to finish().
			this.activity.loadDetail();
			m.recycle();
		}
	}

	private DeliveryDetailDeleteTask(DeliveryDetailActivity activity) {
		this.activity = activity;
	}

	DeliveryDetailDeleteTask(DeliveryDetailActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progressDialog = ProgressDialog.show(this.activity, "",
				"正在请求数据...", true);
		this.activity.progressDialog.setCancelable(true);
		this.activity.progressDialog.setCanceledOnTouchOutside(false);
		this.activity.progressDialog
				.setOnCancelListener(new DeliveryDetailDeleteCancelListener(
						this));
	}
}
