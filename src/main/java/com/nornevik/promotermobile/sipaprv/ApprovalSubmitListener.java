/*
 * Handles the confirm button of the approve or refuse dialog: it checks that the reason field is
 * filled where required, copies it into the activity's approval, and starts the save or refuse
 * task.
 */
package com.nornevik.promotermobile.sipaprv;

import android.content.DialogInterface;
import android.widget.Toast;

final class ApprovalSubmitListener implements DialogInterface.OnClickListener {
	final SipAprvInventoryActivity activity;
	private final String action;

	ApprovalSubmitListener(SipAprvInventoryActivity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Accepting needs a reason only when docTypeSep is HHP, while any other action always
		// needs one. An empty reason shows a toast and reopens the dialog with the same action
		// instead of starting a task.
		if (this.action.equals("APRV_BTN")) {
			if ((this.activity.docTypeSep.equals("HHP"))
					&& (this.activity.reasonEditText.getText().toString()
							.equals(""))) {
				Toast.makeText(this.activity.getApplicationContext(),
						"验收意见 必填项", Toast.LENGTH_LONG).show();
				this.activity.showApproveDialog(this.action);
			} else {
				this.activity.approval.setReason(this.activity.reasonEditText
						.getText().toString());
				new ApprovalSaveTask(this.activity).execute(new String[0]);
			}
		} else if (this.activity.reasonEditText.getText().toString().equals("")) {
			Toast.makeText(this.activity.getApplicationContext(), "验收意见 必填项",
					Toast.LENGTH_LONG).show();
			this.activity.showApproveDialog(this.action);
		} else {
			this.activity.approval.setReason(this.activity.reasonEditText
					.getText().toString());
			new ApprovalRefuseTask(this.activity).execute(new String[0]);
		}
	}
}
