/*
 * Dialog button handler that submits the activity's current capaData through SubmitCapaTask and
 * then closes the dialog.
 */
package com.nornevik.promotermobile.vocinput;

import android.content.DialogInterface;
import android.util.Log;

import com.nornevik.promotermobile.vocinput.entity.PromoterShopCapa;

final class ConfirmSubmitCapaListener implements DialogInterface.OnClickListener {
	final PromoterShopCapaActivity activity;

	ConfirmSubmitCapaListener(final PromoterShopCapaActivity promoterShopCapaActivity) {
		this.activity = promoterShopCapaActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int index) {
		try {
			// The array must be typed PromoterShopCapa[] because SubmitCapaTask casts its
			// parameter array to that type. capaData is read at click time, so it holds whatever
			// the activity stored before the click.
			new SubmitCapaTask(activity
			                , (byte) 0).execute(new PromoterShopCapa[] { activity.capaData });
		} catch (Exception e) {
			Log.e("dialog field", String.valueOf(e.getMessage()));
		}
		// Reached whether or not the task started, because an exception from starting it is only
		// logged.
		dialog.dismiss();
	}
}
