/*
 * Dialog button handler whose only action is to dismiss the dialog it belongs to.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

final class DismissClickListener implements
		android.content.DialogInterface.OnClickListener {

	final CHSalesInputActivity activity;

	DismissClickListener(CHSalesInputActivity chsalesinputactivity) {
		activity = chsalesinputactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
