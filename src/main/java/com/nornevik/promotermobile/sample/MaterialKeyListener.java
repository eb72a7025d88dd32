/*
 * Cancels the dialog on the first back-key event and ignores that key's auto-repeats.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MaterialKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			dialog.cancel();
		}
		// Returning false leaves the event unconsumed, so the dialog's own key handling still
		// runs.
		return false;
	}

	MaterialKeyListener(MaterialActivity materialactivity) {
		materialActivity = materialactivity;
	}

	final MaterialActivity materialActivity;
}
