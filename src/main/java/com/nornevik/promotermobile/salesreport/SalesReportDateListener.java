/*
 * Reacts to a date chosen for the sales report screen. It writes the date as yyyy-MM-dd into the
 * date view and, only when that text changed, clears the day list and reruns the day query from
 * page 1 through SalesReportQueryTask.
 */
package com.nornevik.promotermobile.salesreport;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

import com.nornevik.promotermobile.Constant;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class SalesReportDateListener implements OnDateSetListener {
	final SalesReportActivity salesReportActivity;

	SalesReportDateListener(SalesReportActivity salesReportActivity) {
		this.salesReportActivity = salesReportActivity;
	}

	public final void onDateSet(DatePicker datePicker, int year,
			int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// The month is zero-based,
		// matching the picker.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// The old text is kept so that picking the same date again starts no query and keeps the
		// rows already shown.
		String oldDate = this.salesReportActivity.dateView.getText()
				.toString();
		this.salesReportActivity.dateView.setText(DateUtil.format(
				"yyyy-MM-dd", calendar.getTime()));
		if (!oldDate.equals(this.salesReportActivity.dateView.getText()
				.toString())) {
			this.salesReportActivity.dayListLayout.removeAllViews();
			this.salesReportActivity.dayListLayout = null;
			this.salesReportActivity.currentDivision = "Day";
			// The activity's shared reportForm is reused, so any field not set here keeps its
			// earlier value.
			this.salesReportActivity.reportForm.setPageNo(1);
			this.salesReportActivity.reportForm.setSalesType(this.salesReportActivity.salesType);
			this.salesReportActivity.reportForm.setPageDataCount(Constant.PAGEDATACOUNT);
			new SalesReportQueryTask(this.salesReportActivity, (byte) 0)
					.execute(new SalesReportForm[] { this.salesReportActivity.reportForm });
		}
	}
}
