/*
 * Confirm handler for deleting one stored VisitLack. It removes the lack through VisitQuery and
 * shows a toast. It then starts a VisitCheckQueryTask so the activity reloads its data, and
 * finally dismisses the dialog.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nornevik.promotermobile.visit.entity.VisitLack;

final class DeleteLackClickListener implements DialogInterface.OnClickListener {
	final VisitCheckActivity activity;
	private final VisitLack lack;

	DeleteLackClickListener(VisitCheckActivity paramVisitCheckActivity,
			VisitLack paramVisitLack) {
		activity = paramVisitCheckActivity;
		lack = paramVisitLack;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		new VisitQuery(activity.getApplicationContext()).deleteVisitLack(lack);
		Toast.makeText(activity.getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
		// The reload is started before dismiss, so the refresh is already under way while the
		// dialog closes.
		new VisitCheckQueryTask(activity, (byte) 0).execute(new String[0]);
		paramDialogInterface.dismiss();
	}

}
