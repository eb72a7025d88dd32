/*
 * Runs a search from the dialog's search button: it copies the typed keyword and the selected
 * spinner item's code into the activity, starts a new WarningReportTask, then closes the dialog.
 */
package com.nornevik.promotermobile.warn;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.nornevik.promotermobile.system.entity.MasterData;

final class SearchClickListener implements DialogInterface.OnClickListener {
	private final Spinner spinner;
	final WarningReportActivity activity;
	
	SearchClickListener(WarningReportActivity activity, Spinner sp) {
		this.activity = activity;
		this.spinner = sp;
	}

	public final void onClick(DialogInterface d, int w) {
		this.activity.keyword = this.activity.keywordInput.getText().toString();
		// The cast holds because the activity fills this spinner's adapter only with MasterData
		// items.
		MasterData masterData = (MasterData)this.spinner.getSelectedItem();
		this.activity.userType = masterData.getCodeId();

		this.activity.queryTask = new WarningReportTask(this.activity);
		this.activity.queryTask.execute();
		
		d.cancel();
		d.cancel();
	}
}
