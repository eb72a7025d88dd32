/*
 * Handles the confirm button of a dialog: it sets the host's visitInfo to job type "EDU" and
 * processing status "0001", then saves that object with UpdateRetailJobTask.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.util.Log;

import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoNew;

/**
 * 现场工作确认按钮
 * @see UpdateRetailJobTask
 */
final class AddRetailJobConfirmListener implements DialogInterface.OnClickListener {

	/** 宿主activity */
	private final AddRetailJobActivity activity;

	AddRetailJobConfirmListener(AddRetailJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// 更新工作检查方式为EDU，工作检查处理状态为0001
			activity.visitInfo.setRetailJobTp("EDU");
			// Both values are set before the task starts, so the saved object already carries
			// them. If starting the task throws, the error is logged and the dialog still closes.
			activity.visitInfo.setRetailJobProcSt("0001");
			// 开始进入保存工作检查的异步任务
			new UpdateRetailJobTask(activity, (byte) 0).execute(new VisitRetailJobInfoNew[] { activity.visitInfo });
		} catch (Exception e) {
			Log.e("dialog field", "" + e.getMessage());
		}
		dialog.dismiss();
	}

}
