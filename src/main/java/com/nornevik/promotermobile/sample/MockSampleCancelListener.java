/*
 * Cancel button handler that closes the dialog through cancel(), so the dialog's cancel listener
 * runs, and leaves the activity's fields alone.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class MockSampleCancelListener implements android.content.DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	MockSampleCancelListener(MockSampleActivity mocksampleactivity) {
		mockSampleActivity = mocksampleactivity;
	}

	final MockSampleActivity mockSampleActivity;
}
