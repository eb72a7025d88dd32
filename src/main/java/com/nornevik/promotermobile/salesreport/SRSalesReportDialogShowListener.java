/*
 * Closes a dialog from its button by setting the private mShowing field on the dialog class's
 * superclass back to true and then calling dismiss.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.DialogInterface;

final class SRSalesReportDialogShowListener implements DialogInterface.OnClickListener
{
	final com.nornevik.promotermobile.salesreport.SRSalesReportActivity activity;
	
	SRSalesReportDialogShowListener(SRSalesReportActivity source) {
		   super();
		   activity = source;
	   }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// 反射机制控制Dialog
		 Class<?> clazz;
		 try {
			clazz = dialog.getClass().getSuperclass();
			// The field is kept in the activity's reflectedField, which the return-confirm
			// listener also sets; a lookup failure only prints a stack trace and leaves the dialog
			// open.
			activity.reflectedField =clazz.getDeclaredField("mShowing");
			activity.reflectedField.setAccessible(true);
			activity.reflectedField.set(dialog, true);
			dialog.dismiss();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		
	}

}
