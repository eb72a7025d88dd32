/*
 * Confirm-button handler that starts a DeleteDataTask for the sample id given at construction and
 * then closes the dialog.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

final class DefectConfirmListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 删除服务器记录
		DeleteDataTask deleteDataTask = new DeleteDataTask(activity);
		// The sample id, held in keyword, is the task's only String parameter.
		deleteDataTask.execute(new String[] { keyword });
		dialog.dismiss();
	}

	DefectConfirmListener(DefectActivity activity, String sampleId) {
		this.activity = activity;
		keyword = sampleId;
	}

	final DefectActivity activity;
	private final String keyword;

}
