/*
 * Handles the confirm button of the defect date-range dialog. It checks the two entered dates and
 * then either keeps the dialog open with a toast, or stores the range on DefectActivity and starts
 * SubmitDataTask. The keyword is copied to the activity before any check, so it is kept even when
 * the dates are rejected.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.lang.reflect.Field;

final class DefectDateRangeListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.searchKeyword = StringUtils.nvl(keywordEditText.getText().toString(), ""); // 传递过滤条件
		String fromDateStr = activity.fromDateEditText.getText().toString(); // 开始日期
		String toDateStr = activity.toDateEditText.getText().toString(); // 结束日期
		// 日期校验
		try {
			// 通过反射修改 mShowing，使校验失败时对话框不关闭
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			// Setting Dialog.mShowing to false makes the dialog's own dismiss after the click do
			// nothing, so the dialog stays open for correction. Setting it back to true lets the
			// dismiss below close it.
			if (DateUtil.parseDate(fromDateStr, "yyyy-MM-dd").after(DateUtil.parseDate(toDateStr, "yyyy-MM-dd"))) {
				field.setAccessible(true);
				field.set(dialog, false);
				Toast.makeText(activity, "开始日期不能晚于结束日期", Toast.LENGTH_LONG).show();
			} else if (DateUtil.dateDiff(fromDateStr, toDateStr, "DAY") > 182L) {
				// Reached when the from-date is not after the to-date but the span is over 182
				// days; for example, 183 days shows the six-month toast.
				field.setAccessible(true);
				field.set(dialog, false);
				Toast.makeText(activity, "查询日期间隔不能超过六个月", Toast.LENGTH_LONG).show();
			} else {
				// Both dates are parsed again and stored in yyyyMMdd form before the task that
				// reads them starts.
				activity.fromDate = DateUtil.formatDate("yyyyMMdd", DateUtil.parseDate(fromDateStr, "yyyy-MM-dd")); // 开始日期
				activity.toDate = DateUtil.formatDate("yyyyMMdd", DateUtil.parseDate(toDateStr, "yyyy-MM-dd")); // 结束日期
				activity.serverRecordsTask = new SubmitDataTask(activity);
				activity.serverRecordsTask.execute(new String[0]);
				field.setAccessible(true);
				field.set(dialog, true);
				dialog.dismiss();
			}
		} catch (Exception e) {
			// Any exception thrown during the checks, such as one from an unparsable date, lands
			// here. The dialog is kept open the same way and a generic date-error toast is shown.
			try {
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			} catch (Exception ignored) {
			}
			Toast.makeText(activity, "请输入正确的日期", Toast.LENGTH_LONG).show();
		}
	}

	DefectDateRangeListener(DefectActivity activity, EditText keywordEditText) {
		this.activity = activity;
		this.keywordEditText = keywordEditText;
	}

	final DefectActivity activity;
	private final EditText keywordEditText;
}
