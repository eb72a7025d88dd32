/*
 * Date-picker callback that turns the picked date into a search year and reloads salary data only
 * when that year differs from the one stored on the activity's intent.
 */
package com.nornevik.promotermobile.hr;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.DatePicker;

import com.nornevik.promotermobile.hr.entity.PromoterSalarySearchForm;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class SalaryYearDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final SalaryActivity activity;
	
	SalaryYearDateSetListener(final SalaryActivity salaryActivity) {
		this.activity = salaryActivity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Intent intent = this.activity.getIntent();
		String currYear = intent.getStringExtra("searchYear");
		
		// The current time of day is kept; only the year, month and day are replaced before
		// formatting.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, monthOfYear);
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		this.activity.currentDate = DateUtil.format("yyyy-MM-dd", c.getTime());
		// The first four characters of the yyyy-MM-dd text are the year.
		String selectedYear = this.activity.currentDate.substring(0, 4);
		this.activity.yearText.setText(selectedYear);
		// The year is written back to the intent so the next pick is compared against it; a null
		// stored year always triggers a load.
		intent.putExtra("searchYear", selectedYear);

		if ((currYear == null) || (!currYear.equals(selectedYear))) {
			PromoterSalarySearchForm form = new PromoterSalarySearchForm();
			form.setPromoterId(this.activity.userId);
			form.setSearchYear(selectedYear);
			
			SalaryInfoTask task = new SalaryInfoTask(this.activity, (byte) 0);
			task.execute(new PromoterSalarySearchForm[]{form});
		}
	}
}
