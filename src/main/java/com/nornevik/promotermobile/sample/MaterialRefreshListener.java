/*
 * Button handler that passes the click on to the activity's showUpdateDialog and ignores the
 * dialog and button arguments.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class MaterialRefreshListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		materialActivity.showUpdateDialog();
	}

	MaterialRefreshListener(MaterialActivity materialactivity) {
		materialActivity = materialactivity;
	}

	final MaterialActivity materialActivity;
}
