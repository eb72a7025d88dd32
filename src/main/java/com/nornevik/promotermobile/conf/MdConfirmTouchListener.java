/*
 * Gates editing of one quantity field at touch time. For views whose tag starts with "no", it
 * reads the touched row's modYn, maxModYn and last change date from the activity's confInfos. It
 * then either blocks input with a toast or switches the field to signed numeric entry. The touch
 * is never consumed, so the EditText still gets its normal touch handling.
 */
package com.nornevik.promotermobile.conf;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.util.DateUtil;

final class MdConfirmTouchListener implements View.OnTouchListener {
	private final EditText input;
	final EdiConfMdActivity activity;

	MdConfirmTouchListener(EdiConfMdActivity paramActivity,
			EditText paramInput) {
		this.activity = paramActivity;
		this.input = paramInput;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Every view using this listener needs a non-null tag. The text after the last underscore
		// must be a 1-based row number: a tag "no_3" reads row 3, which is confInfos index 2.
		String tag = paramView.getTag().toString();

		if (!tag.startsWith("no")) {
			return false;
		}

		String rowNo = tag.substring(tag.lastIndexOf("_") + 1);

		// 当前日期
		String today = DateUtil.currentDate("yyyy-MM-dd");
		// 当前行修改标记
		String modYn = this.activity.confInfos
				.get(Integer.parseInt(rowNo) - 1).getModYn();
		// 当前行最大修改标记
		String maxModYn = this.activity.confInfos
				.get(Integer.parseInt(rowNo) - 1).getMaxModYn();
		// 当前行最后修改时间
		String lastModDate = DateUtil.convert(
				this.activity.confInfos.get(Integer.parseInt(rowNo) - 1)
						.getLastModDt(), "yyyyMMdd", "yyyy-MM-dd");

		// The modYn/maxModYn mismatch, compared ignoring case, is checked first. The age check
		// below runs only when the two match.
		if (modYn.compareToIgnoreCase(maxModYn) != 0) {
			Toast.makeText(this.activity.getApplicationContext(), "请先确认变更数据",
					Toast.LENGTH_SHORT).show();
			this.input.setInputType(InputType.TYPE_NULL);
		} else {
			// A DateUtil.diff of 5 or more days from lastModDate to today blocks input; 4 still
			// allows it. Signed entry matters because the quantity watcher treats a lone minus as
			// 0.
			if (DateUtil.diff(lastModDate, today, "DAY") >= 5L) {
				Toast.makeText(this.activity.getApplicationContext(),
						"超过5天，不能确认", Toast.LENGTH_SHORT).show();
				this.input.setInputType(InputType.TYPE_NULL);
			} else {
				this.input.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_SIGNED);
			}
		}

		return false;
	}
}
