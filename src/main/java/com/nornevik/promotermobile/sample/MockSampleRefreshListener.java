/*
 * Button handler that passes the click on to the activity's showUpdateDialog and leaves the
 * current dialog as it is.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class MockSampleRefreshListener implements android.content.DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		mockSampleActivity.showUpdateDialog();
	}

	MockSampleRefreshListener(MockSampleActivity mocksampleactivity) {
		mockSampleActivity = mocksampleactivity;
	}

	final MockSampleActivity mockSampleActivity;
}
