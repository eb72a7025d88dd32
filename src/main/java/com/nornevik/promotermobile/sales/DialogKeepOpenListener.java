/*
 * Handles a dialog button click by setting the boolean "mShowing" field declared on the dialog's
 * superclass to true through reflection, then cancelling the dialog; if reflection fails, the
 * stack trace is printed and cancel is skipped.
 */
package com.nornevik.promotermobile.sales;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DialogKeepOpenListener implements DialogInterface.OnClickListener {
	final PolcActivity  a;
	
	DialogKeepOpenListener( PolcActivity activity) {
		a = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) { 
		try { 

			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing" ); 

			field.setAccessible( true ); 
			// true -> 닫기 , false -> 창 안닫힘  
			field.set(dialog, true);  
			dialog.cancel();

		} catch (Exception e) { 
			e.printStackTrace(); 
		} 
	} 
}
