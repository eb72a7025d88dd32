/*
 * Dialog button handler that starts ProductQueryTask with the activity's selectedSeqId turned into
 * a String, so the matching local sale is deleted in the background.
 */
package com.nornevik.promotermobile.salesinput;

import android.content.DialogInterface;

final class ProductQueryClickListener implements
		android.content.DialogInterface.OnClickListener {

	final CHSalesInputActivity activity;

	ProductQueryClickListener(CHSalesInputActivity chsalesinputactivity) {
		activity = chsalesinputactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		(new ProductQueryTask(activity, (byte) 0))
				.execute(new String[]{String.valueOf(activity.selectedSeqId)});
	}
}
