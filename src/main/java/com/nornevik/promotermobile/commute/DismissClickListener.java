/*
 * Negative-button handler that dismisses its dialog; dismiss() does not fire an OnCancelListener,
 * unlike cancel().
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

final class DismissClickListener implements
		android.content.DialogInterface.OnClickListener {

	final GpsCheckClickListener listener;

	DismissClickListener(GpsCheckClickListener gpscheckclicklistener) {
		listener = gpscheckclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
