/*
 * Handles the negative button of the batch-upload confirmation dialog built by
 * BatchUploadDialogClickListener; clicking it only dismisses the dialog, so no upload starts.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

final class BatchUploadCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final BatchUploadDialogClickListener dialogClick;

	BatchUploadCancelListener(BatchUploadDialogClickListener dialogClick1) {
		dialogClick = dialogClick1;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}

}
