/*
 * Validates the from and to dates typed into the search dialog and, when they pass, starts
 * SipApprovalLoadTask for that range. The dates are first copied into the activity's fromDate and
 * toDate, which the load task reads. Each of the three checks that fails clears hasChanged, shows
 * a toast and returns without loading.
 */
package com.nornevik.promotermobile.sipaprv;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nornevik.promotermobile.util.DateUtil;

import java.lang.reflect.Field;

final class DateRangeConfirmListener implements DialogInterface.OnClickListener {
	final SipApprovalActivity activity;

	DateRangeConfirmListener(SipApprovalActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.fromDate = this.activity.fromDateEditText.getText().toString();
		activity.toDate = this.activity.toDateEditText.getText().toString();
		try {
			// The dialog's private mShowing flag is cleared to keep it open when the input is invalid.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			if (("".equals(this.activity.fromDate))
					|| ("".equals(this.activity.toDate))) {
				this.activity.hasChanged = false;
				field.setAccessible(true);
				field.set(dialog, Boolean.valueOf(false));
				Toast.makeText(this.activity.getApplicationContext(),
						"请输入查询的开始日期和结束日期", Toast.LENGTH_LONG).show();
				return;
			}
			java.util.Date fd = DateUtil.parseDate(this.activity.fromDate,
					"yyyy-MM-dd");
			java.util.Date td = DateUtil.parseDate(this.activity.toDate,
					"yyyy-MM-dd");
			// A start after the end is refused; equal dates pass this check.
			if (fd.after(td)) {
				this.activity.hasChanged = false;
				field.setAccessible(true);
				field.set(dialog, Boolean.valueOf(false));
				Toast.makeText(this.activity.getApplicationContext(),
						"开始日期不能晚与结束日期", Toast.LENGTH_LONG).show();
				return;
			}
			long days = DateUtil.getDateDiff(this.activity.fromDate,
					this.activity.toDate, "DAY");
			// A span that DateUtil reports as 90 days or less passes; 91 is refused.
			if (days > 90L) {
				this.activity.hasChanged = false;
				field.setAccessible(true);
				field.set(dialog, Boolean.valueOf(false));
				Toast.makeText(this.activity.getApplicationContext(),
						"查询日期间隔不能超过90天", Toast.LENGTH_LONG).show();
				return;
			}
			field.setAccessible(true);
			field.set(dialog, Boolean.valueOf(true));
		} catch (Exception e) {
			// Reached when the reflection or a date step throws. If either date does not parse,
			// loading is skipped with no toast; otherwise control falls through to the load below.
			if (DateUtil.parseDate(this.activity.fromDate, "yyyy-MM-dd") == null
					|| DateUtil.parseDate(this.activity.toDate, "yyyy-MM-dd") == null) {
				this.activity.hasChanged = false;
				return;
			}
		}
		// This is reached when the range passes, or when only the dialog's flag could not be set.
		this.activity.setLoadState(1);
		new SipApprovalLoadTask(this.activity).execute(new String[0]);
	}
}
