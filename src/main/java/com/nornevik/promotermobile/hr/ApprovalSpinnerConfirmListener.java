/*
 * Confirm-button handler that submits an approval using the approval line chosen in a spinner.
 */
package com.nornevik.promotermobile.hr;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.nornevik.promotermobile.hr.entity.PromoterHoliday;

final class ApprovalSpinnerConfirmListener implements DialogInterface.OnClickListener {
	private final Spinner spinner;
	final HolidayApprovalActivity activity;
	
	ApprovalSpinnerConfirmListener(final HolidayApprovalActivity holidayApprovalActivity,final Spinner spinner) {
		this.activity = holidayApprovalActivity;
		this.spinner = spinner; 
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//执行提交审批请求
		try {
			// The spinner's items must be PromoterHoliday objects. Any exception, such as a failed
			// cast or no selection, is only printed, and the dialog then stays open.
			PromoterHoliday selected = (PromoterHoliday)this.spinner.getSelectedItem();
			new ApprovalSubmitTask(this.activity, (byte) 0).execute(new String[]{selected.getApprovalLineSeq()});
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
