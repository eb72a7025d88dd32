/*
 * Confirm-button handler that starts an AdviceSubmitTask with the activity's current adviceForm
 * and then closes the dialog.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.DialogInterface;
import android.util.Log;

import com.nornevik.promotermobile.vocinput.entity.AdviceForm;

final class AdviceSubmitListener implements DialogInterface.OnClickListener {
	/**
	 * 确认提交监听
	 */
	AdviceSubmitListener(final AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {

			// 提交数据
			new AdviceSubmitTask(this.activity, (byte) 0).execute(new AdviceForm[] { this.activity.adviceForm });

		} catch (Exception e) {
			// Appending "" turns a null exception message into the text "null".
			Log.e("dialog field", e.getMessage() + "");
		}

		// This sits outside the try, so the dialog closes even when starting the task throws.
		dialog.dismiss();
	}
	
	private final AdviceActivity activity;
}
