/*
 * Button handler that dismisses its dialog and then finishes the DefectActivity, so the screen
 * closes.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class DefectDismissFinishListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss(); // 在按钮中销毁
		activity.finish(); // 结束Activity
	}

	DefectDismissFinishListener(DefectActivity activity) {
		this.activity = activity;
	}

	final DefectActivity activity;
}
