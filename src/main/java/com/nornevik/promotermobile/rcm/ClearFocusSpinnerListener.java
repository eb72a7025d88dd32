/*
 * Spinner selection handler that takes focus away from the activity's focused view whenever an
 * item is picked. Clearing the selection does nothing.
 */
package com.nornevik.promotermobile.rcm;

import android.view.View;
import android.widget.AdapterView;

final class ClearFocusSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final RCMShopInfoActivity activity;
	
	ClearFocusSpinnerListener(RCMShopInfoActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		View focusedView = this.activity.getCurrentFocus();
		// getCurrentFocus returns null when no view holds focus, so this check avoids calling
		// clearFocus on null.
		if (focusedView != null) {
			focusedView.clearFocus();
		}
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
	
}
