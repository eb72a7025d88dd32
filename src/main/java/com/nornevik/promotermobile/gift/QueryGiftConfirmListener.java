/*
 * Checks the date range typed into GiftActivity when the query dialog's button is clicked, and
 * starts a detail query once the range passes. Each failed check shows a toast and uses reflection
 * to set the dialog's inherited mShowing field to false, so the dialog stays open. On success the
 * field is set back to true and the dialog is dismissed explicitly. Any exception is only logged.
 */
package com.nornevik.promotermobile.gift;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.nornevik.promotermobile.gift.entity.GiftQueryForm;
import com.nornevik.promotermobile.util.DateUtil;

import java.lang.reflect.Field;

final class QueryGiftConfirmListener implements DialogInterface.OnClickListener {

	final GiftActivity activity;

	QueryGiftConfirmListener(GiftActivity giftActivity) {
		activity = giftActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// mShowing is looked up on the superclass of the dialog's runtime class. If it is
			// absent, the exception skips every check below and leaves the dialog's fields
			// untouched.
			Field field1 = dialog.getClass().getSuperclass().getDeclaredField("mShowing");

			String startDateInputStr = activity.fromDateInput.getText().toString();
			String endDateInputStr = activity.toDateInput.getText().toString();

			// Both inputs must parse as yyyy-MM-dd; text that does not parse keeps the dialog
			// open with a message.
			if (DateUtil.parseDate(startDateInputStr, "yyyy-MM-dd") == null || DateUtil.parseDate(endDateInputStr, "yyyy-MM-dd") == null) {
				field1.setAccessible(true);
				field1.set(dialog, false);
				Toast.makeText(activity, "日期格式应为yyyy-MM-dd", Toast.LENGTH_LONG).show();
			} else if (DateUtil.parseDate(startDateInputStr, "yyyy-MM-dd").after(DateUtil.parseDate(endDateInputStr, "yyyy-MM-dd"))) {
				field1.setAccessible(true);
				field1.set(dialog, false);
				Toast.makeText(activity, "开始日期不能晚与结束日期", Toast.LENGTH_LONG).show();
			} else if (DateUtil.parseDate(endDateInputStr, "yyyy-MM-dd").after(DateUtil.parseDate(DateUtil.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd"))) {
				field1.setAccessible(true);
				field1.set(dialog, false);
				Toast.makeText(activity, "结束日期不能晚于当日", Toast.LENGTH_LONG).show();
			} else if (DateUtil.getDateDiff(startDateInputStr, endDateInputStr, "DAY") > 14) {
				field1.setAccessible(true);
				field1.set(dialog, false);
				Toast.makeText(activity, "查询日期间隔不能超过2周", Toast.LENGTH_LONG).show();
			} else {
				// The accepted range is stored on the activity, and the form is built from those
				// fields.
				activity.fromDate = startDateInputStr;
				activity.toDate = endDateInputStr;

				GiftQueryForm giftQueryForm = new GiftQueryForm();
				giftQueryForm.setFromDate(activity.fromDate);
				giftQueryForm.setToDate(activity.toDate);

				// 在这里并没有通过开启新的线程来调用webservice方法，而是新建一个AysncTask对象，并执行，在onPostExecute()中处理返回值与并将其显示在屏幕上
				new GiftDetailQueryTask(activity).execute(new GiftQueryForm[] { giftQueryForm });

				// 利用反射技术，使关闭菜单时dialog
				// 不自动消失，当所有的条件均满足时，手动关闭dialog
				field1.setAccessible(true);
				field1.set(dialog, true);
				dialog.dismiss();
			}
		} catch (Exception ex) {
			Log.e("dialog field", ex.getMessage());
		}
	}
}
