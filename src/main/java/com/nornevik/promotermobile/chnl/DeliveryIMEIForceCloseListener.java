/*
 * Button handler that closes its dialog through cancel. Before that, it uses reflection to set the
 * private mShowing flag, found on the superclass of the dialog's runtime class. Using cancel
 * rather than dismiss also notifies any OnCancelListener set on the dialog.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DeliveryIMEIForceCloseListener implements
		DialogInterface.OnClickListener {
	final DeliveryIMEIActivity activity;

	DeliveryIMEIForceCloseListener(DeliveryIMEIActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			// restore the dialog's showing flag so that cancel() really closes it
			field.setAccessible(true);
			field.set(dialog, Boolean.valueOf(true));
			dialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
