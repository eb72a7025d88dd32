/*
 * Runs a delivery-list query off the UI thread for DeliveryListActivity. onPreExecute marks the
 * activity as searched and shows a progress dialog, which it stores in the activity's
 * progressDialog field. doInBackground queries DeliveryService with the first form. onPostExecute
 * runs back on the UI thread: it dismisses that dialog, then either toasts the returned Message's
 * text or passes its obj to paintLayout.
 */
package com.nornevik.promotermobile.chnl;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.nornevik.promotermobile.chnl.form.DeliverySearchForm;

final class DeliverySearchTask extends AsyncTask {

	final DeliveryListActivity activity;

	private DeliverySearchTask(DeliveryListActivity activity) {
		this.activity = activity;
	}

	protected final void onPreExecute() {
		activity.searched = true;

		activity.progressDialog = ProgressDialog
				.show(activity, "", "正在请求数据...", true);

		// The back key can cancel the dialog, but touches outside it can't.
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog
				.setOnCancelListener(new DeliverySearchCancelListener(this));
	}

	protected final Object doInBackground(Object... searchForms) {
		// Only the first form is queried; any others are ignored.
		DeliverySearchForm form = ((DeliverySearchForm[]) searchForms)[0];

		return new DeliveryService(activity.getApplicationContext())
				.queryDeliveryList(form);
	}

	protected final void onPostExecute(Object obj) {
		Message message = (Message) obj;

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		// For what 9000, or any result whose obj is a String, obj is shown as a toast string. Any
		// other result goes to paintLayout and the message is recycled.
		if (message.what == 9000 || message.obj instanceof String) {
			Toast.makeText(activity.getApplicationContext(),
					(String) message.obj, Toast.LENGTH_LONG).show();
		} else {
			activity.paintLayout(message.obj);
			message.recycle();
		}
	}

	/**
	 * The byte argument is unused; this only forwards to the private constructor.
	 */
	DeliverySearchTask(DeliveryListActivity activity, byte b) {
		this(activity);
	}

}
