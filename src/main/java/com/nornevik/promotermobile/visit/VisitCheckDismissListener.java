/*
 * Dialog button handler for VisitCheckActivity prompts that closes the dialog it was clicked in,
 * whatever button fired.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

//关闭提示窗口的监听
final class VisitCheckDismissListener implements DialogInterface.OnClickListener {
	final VisitCheckActivity activity;

	VisitCheckDismissListener(VisitCheckActivity activity) {
		this.activity=activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
