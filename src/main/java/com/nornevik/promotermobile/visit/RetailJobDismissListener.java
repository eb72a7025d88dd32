/*
 * Button handler for AddRetailJobActivity dialogs that only dismisses the dialog; the activity
 * reference it keeps is not used on click.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class RetailJobDismissListener implements DialogInterface.OnClickListener {
	final AddRetailJobActivity activity;

	RetailJobDismissListener(AddRetailJobActivity paramAddRetailJobActivity) {
		activity = paramAddRetailJobActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

}
