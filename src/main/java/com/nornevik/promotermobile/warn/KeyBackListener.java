/*
 * Treats Back on the search dialog like its cancel button: only the first press, not key repeats,
 * closes it and, before any report has loaded, calls goPanel; returning false leaves the key
 * unconsumed.
 */
package com.nornevik.promotermobile.warn;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyBackListener implements DialogInterface.OnKeyListener {
	final WarningReportActivity activity;

	KeyBackListener(WarningReportActivity activity) {
		this.activity = activity;
	}

	public final boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			d.cancel();
			if (!this.activity.loaded) {
				this.activity.goPanel();
			}
		}

		return false;
	}
}
