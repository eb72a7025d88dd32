/*
 * Button handler that only dismisses its dialog; unlike cancel, it runs no OnCancelListener.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss(); // 在按钮中销毁
	}

	DialogDismissListener(DefectActivity activity) {
		this.activity = activity;
	}

	final DefectActivity activity;
}
