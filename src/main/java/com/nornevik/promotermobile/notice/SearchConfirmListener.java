/*
 * Handles the confirm button of the notice search dialog. It validates the date range typed into
 * NoticeListActivity, builds a NoticeSearchForm and starts a NoticeListTask. It flips the dialog's
 * private mShowing field by reflection, so a rejected range leaves the dialog open and an accepted
 * one lets dismiss close it.
 */
package com.nornevik.promotermobile.notice;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.notice.entity.NoticeSearchForm;
import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;

import java.lang.reflect.Field;
import java.util.Date;

final class SearchConfirmListener implements DialogInterface.OnClickListener {
	private final EditText keywordInput;
	private final NoticeListActivity activity;
	
	SearchConfirmListener(NoticeListActivity activity, EditText keywordInput) {
		this.activity = activity;
		this.keywordInput = keywordInput;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String boardType = "";
		// Without a type spinner the board type stays empty.
		if (activity.typeSpinner != null) {
			MasterData boardTypeCondition = (MasterData) activity.typeSpinner
					.getSelectedItem();
			boardType = boardTypeCondition.getCodeId();
		}

		String kw = keywordInput.getText().toString();
		NoticeSearchForm queryForm = new NoticeSearchForm();
		
		// 日期验证
		String fromStr = activity.dateFromEdit.getText().toString();
		String toStr = activity.dateToEdit.getText().toString();
		
		try {
			// The field is looked up on the dialog's superclass; if it is absent, the exception
			// lands in the catch below and a toast is shown.
			Field field = dialog.getClass().getSuperclass().getDeclaredField(
			"mShowing");
			Date fromDate = DateUtil.parseDate(
					fromStr, "yyyy-MM-dd");
			if (fromDate.after(DateUtil.parseDate(toStr,
					"yyyy-MM-dd"))) {
				field.setAccessible(true);
				field.set(dialog, false);
				Toast.makeText(activity, "开始日期不能晚于结束日期",
						Toast.LENGTH_LONG).show();
			} else if (DateUtil.dateDiff(fromStr, toStr, "DAY") > 31) {
				// Ranges longer than 31 days by DateUtil.dateDiff are rejected the same way,
				// keeping the dialog open.
				field.setAccessible(true);
				field.set(dialog, false);
				Toast.makeText(activity, "查询日期间隔不能超过一个月",
						Toast.LENGTH_LONG).show();
			} else {
				// Dates are converted from the typed yyyy-MM-dd form to yyyyMMdd before they are
				// sent.
				queryForm.setFromDate(DateUtil.convertDateFormat(
						fromStr, "yyyy-MM-dd", "yyyyMMdd"));
				queryForm.setToDate(DateUtil.convertDateFormat(
						toStr, "yyyy-MM-dd", "yyyyMMdd"));
				// The NOTC0001 menu searches the chosen board type; every other menu is fixed to
				// NOTD.
				if (activity.menuId.equals("NOTC0001")) {
					queryForm.setBoardType(boardType);
				} else {
					queryForm.setBoardType("NOTD");
				}
				queryForm.setKeyWord(kw);
				activity.loadTask = new NoticeListTask(activity);
				activity.loadTask.execute(queryForm);
				// mShowing is set back to true before dismiss, because dismiss treats a dialog
				// marked as not showing as already closed.
				field.setAccessible(true);
				field.set(dialog, true);
				dialog.dismiss();
			}
			
		} catch (Exception ex) {
			// Unparseable dates, a missing mShowing field or any other failure are logged and
			// reported with one toast.
			Log.e("SearchConfirmListener", "search failed", ex);
			Toast.makeText(activity, "查询条件无效，请检查日期",
					Toast.LENGTH_LONG).show();
		}
	}
}
