/*
 * Fills a PsiActivity's start and end date fields when a preset range is chosen in a spinner. The
 * selected item's code decides which Calendar field and which offsets are passed to
 * DateUtil.formatOffset. Any code other than DAY, WEEK or MONTH leaves both fields as they are.
 */
package com.nornevik.promotermobile.psi;

import android.view.View;
import android.widget.AdapterView;

import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class DateRangeSelectListener implements AdapterView.OnItemSelectedListener {

	final PsiActivity activity;

	DateRangeSelectListener(PsiActivity activity_psi) {
		activity = activity_psi;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
		// The cast assumes the adapter holds MasterData items, and the range is picked by the
		// item's code, not by its position.
		MasterData d = (MasterData) parent.getSelectedItem();
		String selectedItemCode = d.getCodeId();
		if ("DAY".equals(selectedItemCode)) {
			activity.startDateEdit.setText(DateUtil.formatOffset("yyyy-MM-dd", Calendar.DATE, -7));
			activity.endDateEdit.setText(DateUtil.formatOffset("yyyy-MM-dd", Calendar.DATE, -1));
		} else if ("WEEK".equals(selectedItemCode)) {
			activity.startDateEdit.setText(DateUtil.formatOffset("yyyy-MM-dd", Calendar.WEEK_OF_YEAR, -4));
			activity.endDateEdit.setText(DateUtil.formatOffset("yyyy-MM-dd", Calendar.WEEK_OF_YEAR, -1));
		} else if ("MONTH".equals(selectedItemCode)) {
			// MONTH uses offsets -7 and -1, the same numbers as DAY, while WEEK uses -4 and -1.
			activity.startDateEdit.setText(DateUtil.formatOffset("yyyy-MM-dd", Calendar.MONTH, -7));
			activity.endDateEdit.setText(DateUtil.formatOffset("yyyy-MM-dd", Calendar.MONTH, -1));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
