package com.nornevik.promotermobile.conf;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.nornevik.promotermobile.util.DateUtil;

import java.util.Calendar;

final class PrmtDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	final EdiConfPrmtActivity activity;

	PrmtDateSetListener(EdiConfPrmtActivity paramActivity) {
		this.activity = paramActivity;
	}

	/**
	 * 将时间选择结果写入相应的时间编辑框中
	 * 
	 * @param paramDatePicker
	 *            日期选择组件
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param dayOfMonth
	 *            日
	 */
	@Override
	public final void onDateSet(DatePicker paramDatePicker, int year,
			int month, int dayOfMonth) {
		// 日历组件实例
		Calendar calendar = Calendar.getInstance();

		// Both DatePicker and
		// Calendar use a 0-based month, so month passes through unchanged.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// Writes into whichever date edit currentDateEdit currently refers to.
		this.activity.currentDateEdit.setText(DateUtil.format("yyyy-MM-dd",
				calendar.getTime()));
	}
}
