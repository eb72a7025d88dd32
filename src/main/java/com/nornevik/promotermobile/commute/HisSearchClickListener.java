/*
 * Dialog button handler that reads the from and to fields as yyyy-MM-dd, converts them to yyyyMMdd
 * for the query form, stores a display range on the activity and starts HisLoadTask.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;

import com.nornevik.promotermobile.cmmt.entity.WorkCmmtForm;
import com.nornevik.promotermobile.util.DateUtil;

final class HisSearchClickListener implements
		android.content.DialogInterface.OnClickListener {
	final WorkCmmtHisActivity activity;

	HisSearchClickListener(WorkCmmtHisActivity workcmmthisactivity) {
		activity = workcmmthisactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Any exception ends the handler with no feedback; if it happens during conversion, no
		// query is sent.
		try {
			WorkCmmtForm workcmmtform = new WorkCmmtForm();
			workcmmtform.setDayFr(DateUtil.convertFormat(
					activity.dateFromEdit.getText().toString(), "yyyy-MM-dd",
					"yyyyMMdd"));
			workcmmtform.setDayTo(DateUtil.convertFormat(activity.dateToEdit.getText()
					.toString(), "yyyy-MM-dd", "yyyyMMdd"));
			// The display text is rebuilt from the converted form values rather than the raw field
			// text, so both sides have the same yyyy-MM-dd shape.
			activity.dateRangeText = (new StringBuilder(String.valueOf(DateUtil.convertFormat(workcmmtform
					.getDayFr(), "yyyyMMdd", "yyyy-MM-dd")))).append(" ~ ")
					.append(
							DateUtil.convertFormat(workcmmtform.getDayTo(), "yyyyMMdd",
									"yyyy-MM-dd")).toString();
			(new HisLoadTask(activity))
					.execute(new WorkCmmtForm[] { workcmmtform });
		} catch (Exception exception) {
		}
	}
}
