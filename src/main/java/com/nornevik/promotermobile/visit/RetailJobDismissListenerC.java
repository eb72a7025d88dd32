/*
 * Closes the dialog it is attached to when its button is pressed, leaving the activity's state
 * untouched.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class RetailJobDismissListenerC implements android.content.DialogInterface.OnClickListener {

	final AddRetailJobActivity activity;

	RetailJobDismissListenerC(AddRetailJobActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
