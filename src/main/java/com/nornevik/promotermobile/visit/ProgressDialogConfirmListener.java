/*
 * On confirm, starts VisitPlanSubmitTask for the stored plan key and then dismisses the dialog; an
 * exception while starting the task is logged and the dialog still closes.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 拜访计划进展中每个明细项的弹出框确认接口实现
 * @see VisitPlanSubmitTask
 */
final class ProgressDialogConfirmListener implements DialogInterface.OnClickListener {

	/** 拜访计划明细的主键 */
	private final String planKey;

	/** 宿主Activity */
	private final VisitProgressActivity activity;

	ProgressDialogConfirmListener(VisitProgressActivity activity, String planKey) {
		this.activity = activity;
		this.planKey = planKey;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Each listener holds one plan key, so each detail item needs its own instance.
		try {
			// 异步提交拜访数据
			new VisitPlanSubmitTask(activity, (byte) 0).execute(new String[] { planKey });
		} catch (Exception e) {
			Log.e("dialog field", "" + e.getMessage());
		}
		dialog.dismiss();
	}

}
