/*
 * Cancels the plan dialog and then passes null to the host's setPlanDialog; cancel, unlike
 * dismiss, also fires any cancel listener.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

/** 计划制定页面的保存取消按钮 */
final class DialogCancelListener implements DialogInterface.OnClickListener {

	/** 宿主Activity */
	private final VisitProgressActivity activity;

	DialogCancelListener(VisitProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.setPlanDialog(null);
	}

}
