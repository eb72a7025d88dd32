/*
 * Cancels the dialog on the first press of the back key and ignores that key's auto-repeats.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MockSampleKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			dialog.cancel();
		}
		// Always returns false, so the event is not consumed and the dialog's own handling still
		// runs.
		return false;
	}

	MockSampleKeyListener(MockSampleActivity mocksampleactivity) {
		mockSampleActivity = mocksampleactivity;
	}

	final MockSampleActivity mockSampleActivity;
}
