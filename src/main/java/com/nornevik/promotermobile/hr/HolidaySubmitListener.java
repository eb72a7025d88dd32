/*
 * Handles the holiday submit button. It reads the start and end date fields and rejects, with a
 * toast, a start after the end or before today. Otherwise it builds a PromoterHoliday from the
 * spinner's type, the dates and the remark, and starts a HolidayUploadTask only if the activity
 * holds at least one photo path.
 */
package com.nornevik.promotermobile.hr;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.hr.entity.PromoterHoliday;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;

final class HolidaySubmitListener implements View.OnClickListener {
	final HolidayApplyActivity activity;
	private final Spinner typeSpinner;

	HolidaySubmitListener(HolidayApplyActivity paramActivity,
			Spinner paramSpinner) {
		this.activity = paramActivity;
		this.typeSpinner = paramSpinner;
	}

	public final void onClick(View paramView) {
		String str = this.activity.dateFromInput.getText()
				.toString();
		String strTo = this.activity.dateToInput.getText()
				.toString();
		// The checks run in order (start after end, then start before today), so only the first
		// failure is shown. Today is parsed at day precision, so a start of today passes.
		if (DateUtil.parseDate(str, "yyyy-MM-dd").after(
				DateUtil.parseDate(strTo, "yyyy-MM-dd")))
			Toast.makeText(this.activity, "开始日期不能晚于结束日期", Toast.LENGTH_LONG).show();
		else if (DateUtil.parseDate(DateUtil.currentDate("yyyy-MM-dd"), "yyyy-MM-dd").after(
				DateUtil.parseDate(str, "yyyy-MM-dd")))
			Toast.makeText(this.activity, "开始日期不能小于当日", Toast.LENGTH_LONG).show();
		else {
			// Reached when the start is on or before the end, since after() is strict, so a
			// one-day leave with equal dates passes; the spinner's selected MasterData supplies
			// its code id as the holiday type.
			MasterData localMasterData = (MasterData) this.typeSpinner
					.getSelectedItem();
			PromoterHoliday localPromoterHoliday = new PromoterHoliday();
			localPromoterHoliday.setHolidayType(localMasterData.getCodeId());
			// The input fields hold yyyy-MM-dd, while the request carries yyyyMMdd.
			localPromoterHoliday.setHolidayFrom(DateUtil.convertFormat(str, "yyyy-MM-dd",
					"yyyyMMdd"));
			localPromoterHoliday.setHolidayTo(DateUtil.convertFormat(strTo,
					"yyyy-MM-dd", "yyyyMMdd"));
			localPromoterHoliday.setDescription(this.activity.remarkInput.getText()
					.toString());
			// The photo check runs last, so the date errors show first and the holiday built above
			// is dropped when no photo path is present.
			if (this.activity.photoPaths.size() <= 0)
				Toast.makeText(this.activity, "至少上传一张图片", Toast.LENGTH_LONG).show();
			else
				new HolidayUploadTask(this.activity)
						.execute(new PromoterHoliday[] { localPromoterHoliday });
		}
	}
}
