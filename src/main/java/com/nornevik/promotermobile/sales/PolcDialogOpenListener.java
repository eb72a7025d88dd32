/*
 * On any click, asks the activity to show its managed dialog with id 1; the byte constructor only
 * delegates to the one-argument constructor.
 */
package com.nornevik.promotermobile.sales;

import android.view.View;

final class PolcDialogOpenListener implements View.OnClickListener {
	final PolcActivity  a;
	
	PolcDialogOpenListener( PolcActivity activity) {
		a = activity;
	}
	
	PolcDialogOpenListener( PolcActivity activity, byte b) {
		this(activity);
	}
	
	@Override
	public final void onClick(View v) {
		a.showDialog(1);
	}
}
