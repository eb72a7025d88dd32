/*
 * Click handler for the batch-upload button: it asks for confirmation in an alert dialog before
 * any upload runs, passing itself to both button listeners so they can reach the activity.
 */
package com.nornevik.promotermobile.salesinput;

import android.app.AlertDialog;
import android.view.View;

final class BatchUploadDialogClickListener implements
		android.view.View.OnClickListener {

	final CHSalesInputActivity activity;

	BatchUploadDialogClickListener(CHSalesInputActivity chsalesinputactivity) {
		activity = chsalesinputactivity;
	}

	@Override
	public final void onClick(View view) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				activity);
		builder.setTitle("\u4fe1\u606f\u63d0\u793a");
		// setCancelable(false) means the back key cannot close the dialog, so it ends only through
		// one of the two buttons.
		builder.setMessage("\u60a8\u786e\u5b9a\u6279\u91cf\u4e0a\u4f20\u9500\u91cf\u5417?")
				.setCancelable(false)
				.setPositiveButton("\u786e\u5b9a", new BatchUploadConfirmListener(this))
				.setNegativeButton("\u53d6\u6d88", new BatchUploadCancelListener(this));
		AlertDialog alertdialog = builder.create();
		alertdialog.show();
	}

}
