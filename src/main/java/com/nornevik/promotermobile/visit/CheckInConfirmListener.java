/*
 * Confirms a check-in. Once the activity has collected its visit products, the last known location
 * is stored on the visit progress and a VisitProgressLoadTask is started with reload-on-success
 * set.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class CheckInConfirmListener implements DialogInterface.OnClickListener {
	final VisitCheckActivity activity;

	CheckInConfirmListener(VisitCheckActivity paramVisitCheckActivity) {
		activity = paramVisitCheckActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// If collection fails, the dialog stays open and nothing is saved. When it succeeds,
		// activity.lastLocation must already be set.
		if (activity.collectVisitProducts()) {
			activity.visitProgress.setCheckinLantitude(String
					.valueOf(activity.lastLocation.getLatitude()));
			activity.visitProgress.setCheckinLongitude(String
					.valueOf(activity.lastLocation.getLongitude()));
			VisitProgressLoadTask localVisitProgressLoadTask = new VisitProgressLoadTask(
					activity, (byte) 0);
			localVisitProgressLoadTask.setReloadOnSuccess(true);
			localVisitProgressLoadTask.execute(new String[0]);
			paramDialogInterface.dismiss();
		}
	}

}
