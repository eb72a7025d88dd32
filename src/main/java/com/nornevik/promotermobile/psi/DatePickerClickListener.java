/*
 * Click handler that asks the owning activity to show dialog 1, which onCreateDialog builds as a
 * date picker for the base date.
 */
package com.nornevik.promotermobile.psi;

import android.view.View;

final class DatePickerClickListener implements View.OnClickListener {

	final ShopPSIItemActivity activity;

	DatePickerClickListener(ShopPSIItemActivity m) {
		activity = m;
	}

	@Override
	public final void onClick(View view) {
		// opens the date picker dialog
		activity.showDialog(1);
	}
}
