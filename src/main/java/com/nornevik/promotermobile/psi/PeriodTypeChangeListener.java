/*
 * Listens to the period radio group: picking week or month fills the start field with the current
 * period from DateUtil.formatDateOffset at offset 0 and stores "WEEK" or "MONTH" on the activity,
 * while any other checked id changes nothing.
 */
package com.nornevik.promotermobile.psi;

import android.widget.RadioGroup;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class PeriodTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final PsiNewActivity activity;

	PeriodTypeChangeListener(PsiNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == this.activity.weekRadioButton.getId()) {
			this.activity.startEditText.setText(DateUtil.formatDateOffset("yyyy-ww", Calendar.WEEK_OF_YEAR, 0));
			this.activity.periodType = "WEEK";
		} else if (checkedId == this.activity.monthRadioButton.getId()) {
			this.activity.startEditText.setText(DateUtil.formatDateOffset("yyyy-MM", Calendar.MONTH, 0));
			this.activity.periodType = "MONTH";
		}
	}
}
