/*
 * Dialog button listener that holds the city list activity and does nothing when its button is
 * clicked.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;

final class CityDialogNoopListener implements DialogInterface.OnClickListener {
	final MCSCityListActivity activity;

	CityDialogNoopListener(MCSCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
