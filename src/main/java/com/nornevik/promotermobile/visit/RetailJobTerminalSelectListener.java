/*
 * Dialog confirm handler that takes the terminal selected in the spinner, stores its code as the
 * activity's search keyword and reloads the retail jobs filtered by it.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.nornevik.promotermobile.system.entity.MasterData;

/**
 * 按选中的条件重新加载终端业务
 */
final class RetailJobTerminalSelectListener implements DialogInterface.OnClickListener {

	private final VisitRetailJobActivity activity;

	private final Spinner spinner;

	RetailJobTerminalSelectListener(VisitRetailJobActivity activity, Spinner spinner) {
		this.activity = activity;
		this.spinner = spinner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The load mode is set before the task starts, so the reload runs in mode 1.
		VisitRetailJobActivity.setLoadMode(activity, 1);
		// Assumes the spinner holds MasterData items and has a selection.
		MasterData masterData = (MasterData) spinner.getSelectedItem();
		activity.searchKeyword = masterData.getCodeId();
		new RetailJobLoadTask(activity, (byte) 0).execute(activity.searchKeyword);
		dialog.dismiss();
	}
}
