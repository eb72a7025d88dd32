/*
 * Confirms one rebate row from a dialog. It dismisses the dialog, copies the row's channel,
 * policy, item, section item and base month into a RebateInfoForm, and runs a RebateSaveTask with
 * it.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;

import com.nornevik.promotermobile.chnl.form.RebateInfoForm;
import com.nornevik.promotermobile.chnl.result.RebateListData;

final class RebateDetailClickListener implements DialogInterface.OnClickListener {
	final RebateListActivity activity;
	private final RebateListData listData;
	
	RebateDetailClickListener(RebateListActivity activity, RebateListData listData) {
		this.activity = activity;
		this.listData = listData;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Only these five fields are filled, and the form's other fields keep their defaults.
		RebateInfoForm form = new RebateInfoForm();
		form.setChnlID(this.listData.getChnlID());
		form.setPolcID(this.listData.getPolcID());
		form.setItemNO(this.listData.getItemNO());
		form.setSecnNO(this.listData.getSecnItemNO());
		form.setBaseYM(this.listData.getBaseYM());
		RebateSaveTask task = new RebateSaveTask(this.activity, (byte)0);
		task.execute(new RebateInfoForm[]{form});
	}
}
