/*
 * Cancel handler for the search progress dialog. If the activity's current search task is still
 * running, it is cancelled with interruption and the activity's reference to it is cleared.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class ShopItemSearchCancelListener implements DialogInterface.OnCancelListener {

	final ShopItemSearchTask searchTask;

	ShopItemSearchCancelListener(ShopItemSearchTask a) {
		searchTask = a;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (searchTask.activity.searchTask != null && searchTask.activity.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
			searchTask.activity.searchTask.cancel(true);
			searchTask.activity.searchTask = null;
		}
	}
}
