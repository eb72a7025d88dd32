/*
 * Cancel handler for the upload progress dialog. If the activity's current upload task is still
 * running, it is cancelled with interruption and the activity's reference to it is cleared.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class ShopItemUploadCancelListener implements DialogInterface.OnCancelListener {

	final ShopItemUploadTask uploadTask;

	ShopItemUploadCancelListener(ShopItemUploadTask a) {
		uploadTask = a;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (uploadTask.activity.uploadTask != null && uploadTask.activity.uploadTask.getStatus() == AsyncTask.Status.RUNNING) {
			uploadTask.activity.uploadTask.cancel(true);
			uploadTask.activity.uploadTask = null;
		}
	}
}
