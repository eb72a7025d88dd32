/*
 * Handles the positive button of the clock-out confirmation. It passes the first promoter info
 * entry's GPS latitude and longitude to the activity's isWithinRange, then either submits a
 * commute of type "O" or shows a non-cancelable alert. ClockOutCloseListener, given this listener,
 * handles that alert's only button.
 */
package com.nornevik.promotermobile.commute;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;


final class ClockOutConfirmListener implements DialogInterface.OnClickListener {
	
	ClockOutConfirmListener( ClockOutClickListener p ) {
		super();
		this.parent = p;
	}

	private final ClockOutClickListener parent;
	
	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		try {
			// get(0) needs at least one entry in the result's promoter info list; an empty list
			// throws before any check runs.
			if( this.parent.activity.isWithinRange( this.parent.activity.result.getPrmtInfos().get(0).getGpsLat(), this.parent.activity.result.getPrmtInfos().get(0).getGpsLong() ) ) {
				this.parent.activity.submitCommute( "O" );
				return;
			}
			AlertDialog.Builder normalDialog=new AlertDialog.Builder( this.parent.activity );
			normalDialog.setIcon(android.R.drawable.ic_dialog_alert);
			normalDialog.setMessage("현재 사용자 위치와 매장위치가 일치하지 않습니다.").setCancelable(false).setPositiveButton("关闭", new ClockOutCloseListener( this ));
			normalDialog.create().show();
		} catch( ActivityNotFoundException f ) {}
	}
}
