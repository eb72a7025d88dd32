package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.widget.Toast;

import java.lang.reflect.Field;

final class DeliveryIMEIAddListener implements DialogInterface.OnClickListener {
	final DeliveryIMEIActivity activity;

	DeliveryIMEIAddListener(DeliveryIMEIActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// The add runs first. If the field lookup throws, the dialog is still dismissed below.
			this.activity.saveLocalImei(this.activity.serialInput.getText().toString());
			try {
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				// restore the dialog's showing flag so that dismiss() really closes it
				field.setAccessible(true);
				field.set(dialog, Boolean.valueOf(true));
			} catch (Exception ignored) {
			}
			dialog.dismiss();
			this.activity.loadImeis();
		} catch (Exception e) {
			Toast.makeText(this.activity, String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
		}
	}
}
