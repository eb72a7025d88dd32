/*
 * Maps the checked radio button to the activity's approval action: checked id 2 stores "Refuse"
 * and any other id stores "Agree".
 */
package com.nornevik.promotermobile.hr;

import android.widget.RadioGroup;

final class ApprovalRadioListener implements RadioGroup.OnCheckedChangeListener{
	final HolidayApprovalActivity activity;

	ApprovalRadioListener(HolidayApprovalActivity paramActivity) {
		this.activity = paramActivity;
	}

	public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
		if (2 == paramInt)
			activity.approvalAction = "Refuse";
		else
			activity.approvalAction = "Agree";
	}
}
