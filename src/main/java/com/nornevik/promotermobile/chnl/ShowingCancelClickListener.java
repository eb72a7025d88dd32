/*
 * Dialog button handler that sets the dialog's inherited mShowing field to true by reflection and
 * then cancels the dialog.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ShowingCancelClickListener implements
		DialogInterface.OnClickListener {

	final DeliveryListActivity activity;
	
	ShowingCancelClickListener(DeliveryListActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(
			DialogInterface dialogInterface, int n) {
		
		Field field;
		try {
			// getSuperclass expects mShowing to be declared in the direct superclass of the
			// dialog's runtime class.
			field = dialogInterface.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialogInterface, true);
			dialogInterface.cancel();
		} catch (Exception e) {
			// If any reflection step throws, cancel is never reached and the trace is printed.
			e.printStackTrace();
		}
	}

}
