/*
 * When the serial search dialog is cancelled, stops the activity's searchTask with cancel(true) if
 * it is still RUNNING, then calls SerialForDeliveryActivity.clearSearchTask with the activity and
 * null.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class SerialDeliverySearchCancelListener implements DialogInterface.OnCancelListener {
	final SerialDeliverySearchTask searchTask;
	
	SerialDeliverySearchCancelListener(final SerialDeliverySearchTask stocksTask) {
		super();
		this.searchTask = stocksTask;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if (searchTask.serialActivity.searchTask != null
			&& searchTask.serialActivity.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
			searchTask.serialActivity.searchTask.cancel(true);
			SerialForDeliveryActivity.clearSearchTask(searchTask.serialActivity, null);
		}
	}
}
