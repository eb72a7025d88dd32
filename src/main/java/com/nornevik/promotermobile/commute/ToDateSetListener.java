/*
 * Date-picker callback that sets the activity's shared workForm end day to the picked date in
 * yyyyMMdd and at once runs HisQueryTask with that same form object.
 */
package com.nornevik.promotermobile.commute;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;
import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

// Referenced classes of package com.nornevik.promotermobile.cmmt:
//            WorkCmmtHisNewActivity, HisQueryTask

final class ToDateSetListener implements DatePickerDialog.OnDateSetListener {

	final WorkCmmtHisNewActivity activity;

	ToDateSetListener(WorkCmmtHisNewActivity paramWorkCmmtHisNewActivity) {
		this.activity = paramWorkCmmtHisNewActivity;
	}

	@Override
	public final void onDateSet(DatePicker paramDatePicker, int paramInt1,
			int paramInt2, int paramInt3) {
		Calendar localCalendar = Calendar.getInstance();
		// The month stays zero-based as the picker supplies it; the time of day stays at the
		// current time, and the yyyyMMdd format drops it.
		localCalendar.set(Calendar.YEAR, paramInt1);
		localCalendar.set(Calendar.MONTH, paramInt2);
		localCalendar.set(Calendar.DAY_OF_MONTH, paramInt3);
		this.activity.workForm.setDayTo(DateUtil.format("yyyyMMdd", localCalendar
				.getTime()));
		// The task receives the activity's own form instance, so any other fields already set on
		// workForm go along with the new end day.
		new HisQueryTask(this.activity, (byte) 0).execute(new WorkCmmtForm[] { this.activity.workForm });
	}
}
