/*
 * Positive-button handler of the check-in confirmation that starts HisSubmitTask with the form the
 * CheckInClickListener filled, ignoring ActivityNotFoundException.
 */
package com.nornevik.promotermobile.commute;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;

final class ConfirmSubmitListener implements DialogInterface.OnClickListener {
	final CheckInClickListener checkInListener;

	ConfirmSubmitListener(CheckInClickListener checkInListener) {
		this.checkInListener = checkInListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		try {
			new HisSubmitTask(checkInListener.activity, (byte) 0).execute(new WorkCmmtForm[]{checkInListener.form});
		} catch (ActivityNotFoundException e) {
		}
	}

}
