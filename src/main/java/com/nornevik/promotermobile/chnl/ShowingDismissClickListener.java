/*
 * Dialog button handler that resets the activity to page 1, calls loadDeliveries, then sets the
 * dialog's inherited mShowing field to true by reflection and dismisses it.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ShowingDismissClickListener implements
		DialogInterface.OnClickListener {
	
	final DeliveryListActivity activity;
	
	ShowingDismissClickListener(DeliveryListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(
			DialogInterface dialogInterface, int n) {
		
		try {

			// The field lookup comes first, so if it fails no reload happens and the dialog is not
			// dismissed.
			Field field = dialogInterface.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			
			// Resetting pageNo before loadDeliveries makes the reload start at the first page.
			activity.pageNo = 1;
			
			activity.loadDeliveries();
			
			field.setAccessible(true);
			field.set(dialogInterface, true); 
			dialogInterface.dismiss();
		} catch (Exception e) {
		}
	}


}
