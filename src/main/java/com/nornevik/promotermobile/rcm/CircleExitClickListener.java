/*
 * Dialog button handler that dismisses the dialog first and then finishes RCMCircleActivity,
 * leaving that screen.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class CircleExitClickListener implements DialogInterface.OnClickListener {

	final RCMCircleActivity activity;

	CircleExitClickListener(RCMCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dlg, int btnId) {

		dlg.dismiss();
		this.activity.finish();
	}

}
