/*
 * Click handler for the add-IMEI dialog: it stores the typed serial locally through the activity,
 * force-closes the dialog and reloads the activity's IMEI list.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DeliveryIMEIAddListener implements DialogInterface.OnClickListener {
	final DeliveryIMEIActivity activity;

	DeliveryIMEIAddListener(DeliveryIMEIActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// The field lookup runs before saving, so if it throws, nothing is saved or reloaded
			// and the exception is dropped.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			this.activity.saveLocalImei(this.activity.serialInput.getText().toString());
			// restore the dialog's showing flag so that dismiss() really closes it
			field.setAccessible(true);
			field.set(dialog, Boolean.valueOf(true));
			dialog.dismiss();
			this.activity.loadImeis();
		} catch (Exception e) {
		}
	}
}
