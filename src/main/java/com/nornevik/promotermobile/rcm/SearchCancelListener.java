/*
 * Cancels the running branch list load when its dialog is cancelled, reaching the activity's
 * search task through the BranchListLoadTask it was built with.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 查询取消监听器
 * 
 */
final class SearchCancelListener implements DialogInterface.OnCancelListener {
	final BranchListLoadTask owner;

	SearchCancelListener(BranchListLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Only a RUNNING task is cancelled and cleared; otherwise the field is left unchanged.
		if (null != owner.activity.searchTask && AsyncTask.Status.RUNNING == owner.activity.searchTask.getStatus()) {
			owner.activity.searchTask.cancel(true);
			owner.activity.searchTask = null;
		}
	}
}
