/*
 * Positive-button handler that starts an HisSubmitTask on the GpsCheckClickListener's activity,
 * passing that listener's form as filled in before the dialog was shown.
 */
package com.nornevik.promotermobile.commute;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;

final class ConfirmSubmitListener2 implements 
		android.content.DialogInterface.OnClickListener {
	
	final GpsCheckClickListener listener;

	ConfirmSubmitListener2(GpsCheckClickListener gpscheckclicklistener) {
		listener = gpscheckclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The task runs asynchronously; if starting it throws ActivityNotFoundException, the
		// exception is caught and nothing further happens.
		try {
			(new HisSubmitTask(listener.activity, (byte) 0))
					.execute(new WorkCmmtForm[] { listener.form });
		} catch (ActivityNotFoundException activitynotfoundexception) {
		}
	}
}
