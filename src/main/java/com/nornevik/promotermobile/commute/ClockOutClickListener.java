/*
 * Opens a confirmation dialog for clocking out, which the user cannot cancel, when the bound view
 * is tapped. Its positive button goes to ClockOutConfirmListener, which checks location before
 * submitting, and its negative button to CancelClockOutListener. The activity field is
 * package-visible so those listeners can reach it through parent.activity.
 */
package com.nornevik.promotermobile.commute;

import android.app.AlertDialog;
import android.view.View;

final class ClockOutClickListener implements View.OnClickListener {

	ClockOutClickListener( WorkCmmtActivity a ) {
		super();
		this.activity = a;
	}

	final WorkCmmtActivity activity;

	@Override
	public final void onClick( View view ) {
		AlertDialog.Builder builder = new AlertDialog.Builder( this.activity );
		builder.setTitle( "下班确认" );
		builder.setIcon( android.R.drawable.ic_dialog_alert );
		builder.setMessage( "퇴근 확인을 하시겠습니까?" ).setCancelable(false).setPositiveButton( "确认", new ClockOutConfirmListener( this ) ).setNegativeButton( "取消", new CancelClockOutListener( this ) );
		AlertDialog alert = builder.create();
		alert.show();
	}

}
