/*
 * Button handler for dialogs on the commute history screen that just dismisses the dialog, so no
 * cancel callback fires.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

final class HisDismissListener implements DialogInterface.OnClickListener {
	
	HisDismissListener( WorkCmmtHisNewActivity a ) {
		super();
		this.activity = a;
	}

	@SuppressWarnings("unused")
	private final WorkCmmtHisNewActivity activity;

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		dialog.dismiss();
	}
	
}
