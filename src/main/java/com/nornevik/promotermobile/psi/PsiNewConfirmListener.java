/*
 * On confirm, copies the PsiNewActivity search inputs into its query fields, then starts a
 * PsiListLoadTask and closes the dialog.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;

import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.StringUtils;

final class PsiNewConfirmListener implements DialogInterface.OnClickListener {
	final PsiNewActivity activity;

	PsiNewConfirmListener(PsiNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.currentDate = this.activity.startEditText.getText().toString();
		this.activity.statusText = this.activity.keyEditText.getText().toString();
		
		MasterData dateTypeData = (MasterData) this.activity.itemTypeSpinner.getSelectedItem();
		// The selected item's code id becomes the keyword, with "" given to
		// StringUtils.valueOrDefault as the fallback.
		this.activity.keyword = StringUtils.valueOrDefault(dateTypeData.getCodeId(), "");
		
		this.activity.setQueryState(1);
		
		this.activity.loadTask = new PsiListLoadTask(this.activity, (byte) 0);
		this.activity.loadTask.execute(new String[0]);
		// The dialog is cancelled only after the task has been started.
		dialog.cancel();
	}
}
