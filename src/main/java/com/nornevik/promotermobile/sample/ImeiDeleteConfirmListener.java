/*
 * Deletes the IMEI selected in SampleActivity whichever button index is clicked. The form carries
 * only that IMEI and the shop code, the delete runs in ImeiDeleteTask, and the dialog closes once
 * the task is started.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;

import com.nornevik.promotermobile.sample.entity.ImeiForm;

final class ImeiDeleteConfirmListener implements DialogInterface.OnClickListener {

	ImeiDeleteConfirmListener(SampleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ImeiForm form = new ImeiForm();
		form.setImei(activity.selectedImei);
		form.setShopID(activity.shopCode);
		new ImeiDeleteTask(activity).execute(new ImeiForm[] { form });
		dialog.dismiss();
	}

	final SampleActivity activity;
}
