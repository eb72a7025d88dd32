/*
 * Handles the PsiActivity search dialog's confirm button. It reads the date range and item code,
 * rejects a start after the end or a span longer than the date type allows, and otherwise starts a
 * PsiQueryTask and closes the dialog.
 */
package com.nornevik.promotermobile.psi;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nornevik.promotermobile.system.entity.MasterData;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.util.Date;

final class SearchConfirmListener implements DialogInterface.OnClickListener {
	final PsiActivity activity;

	SearchConfirmListener(PsiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.startDate = this.activity.startDateEdit.getText().toString();
		this.activity.endDate = this.activity.endDateEdit.getText().toString();
		this.activity.itemCode = this.activity.itemEdit.getText().toString();
		
		Date startDate = DateUtil.parse(this.activity.startDate, "yyyy-MM-dd");
		Date endDate = DateUtil.parse(this.activity.endDate, "yyyy-MM-dd");
		
		// An inverted range shows a toast and returns without cancelling the dialog.
		if (startDate.after(endDate)) {
			Toast.makeText(this.activity, "开始日期不能晚与结束日期", Toast.LENGTH_LONG).show();
		} else {
			MasterData dateTypeData = (MasterData) this.activity.dateTypeSpinner.getSelectedItem();
			this.activity.dateType = StringUtils.valueOrDefault(dateTypeData.getCodeId(), "");			
			
			// Query state is set before the span check, so it is already 1 when a span is
			// rejected.
			this.activity.setQueryState(1);
			
			if ("DAY".equals(this.activity.dateType)) {
				this.activity.periodCount = DateUtil.periodDiff(this.activity.startDate, this.activity.endDate, this.activity.dateType);
				// DAY counts both ends, so a periodCount of 6 gives 7 and passes, while 7 gives 8
				// and is rejected; WEEK and MONTH compare periodCount itself with 4 and 7.
				if (this.activity.periodCount + 1 > 7) {
					Toast.makeText(this.activity, "查询日期间隔不能超过7天", Toast.LENGTH_LONG).show();
					return;
				}
			} else if ("WEEK".equals(this.activity.dateType)) {
				this.activity.periodCount = DateUtil.periodDiff(this.activity.startDate, this.activity.endDate, this.activity.dateType);
				if (this.activity.periodCount > 4) {
					Toast.makeText(this.activity, "查询日期间隔不能超过4周", Toast.LENGTH_LONG).show();
					return;
				}
			} else if ("MONTH".equals(this.activity.dateType)) {
				// For MONTH the third argument to periodDiff is the literal "YYYYMM", not
				// dateType.
				this.activity.periodCount = DateUtil.periodDiff(this.activity.startDate, this.activity.endDate, "YYYYMM");
				if (this.activity.periodCount > 7) {
					Toast.makeText(this.activity, "查询日期间隔不能超过7月", Toast.LENGTH_LONG).show();
					return;
				}
			}
			
			this.activity.loadTask = new PsiQueryTask(this.activity);
			this.activity.loadTask.execute(new String[0]);
			dialog.cancel();
		}
	}
}
