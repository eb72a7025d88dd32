/*
 * Decides on each touch whether a quantity EditText in EdiConfPrmtActivity may be edited. When
 * allowed, its input type becomes signed numbers; when not, it becomes TYPE_NULL and a toast is
 * shown. Editing is refused when the row status differs from the activity's modYn, when it is the
 * first quantity with status N, or when the day span reaches 4. onTouch returns false on every
 * path, so the touch itself is not consumed.
 */
package com.nornevik.promotermobile.conf;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.util.DateUtil;

final class PrmtConfirmTouchListener implements View.OnTouchListener {
	private final String status, appliedFlag, startDate, endDate, lastDate;
	private final EditText input;
	private final int qtyIndex;

	final EdiConfPrmtActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param paramActivity
	 *            调用OnTouchListener界面的对象
	 * @param paramStatus
	 *            变化状态
	 * @param paramInput
	 *            销量输入框
	 * @param paramQtyIndex
	 *            销量下标编号
	 * @param paramAppliedFlag
	 *            申请标记
	 * @param paramStartDate
	 *            申请起始日期
	 * @param paramEndDate
	 *            申请结束日期
	 * @param paramLastDate
	 *            最后修改日期
	 */
	PrmtConfirmTouchListener(EdiConfPrmtActivity paramActivity,
			String paramStatus, EditText paramInput, int paramQtyIndex,
			String paramAppliedFlag, String paramStartDate,
			String paramEndDate, String paramLastDate) {
		this.activity = paramActivity;
		this.status = paramStatus;
		this.input = paramInput;
		this.qtyIndex = paramQtyIndex;
		this.appliedFlag = paramAppliedFlag;
		this.startDate = paramStartDate;
		this.endDate = paramEndDate;
		this.lastDate = paramLastDate;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Only views whose tag starts with no are checked; other touches pass through with no
		// change.
		if (!paramView.getTag().toString().startsWith("no"))
			return false;

		// The status match ignores case, so n and N count as the same.
		if (this.status.compareToIgnoreCase(this.activity.modYn) != 0) {
			Toast.makeText(this.activity.getApplicationContext(), "请先确认变更数据",
					Toast.LENGTH_SHORT).show();
			this.input.setInputType(InputType.TYPE_NULL);
		} else {
			if ((this.qtyIndex == 0) && (this.status.equals("N"))) {
				Toast.makeText(this.activity.getApplicationContext(), "不能确认",
						Toast.LENGTH_SHORT).show();
				this.input.setInputType(InputType.TYPE_NULL);
			} else {
				// With an empty applied flag the span is measured from startDate to endDate; once
				// applied, it is measured from lastDate to endDate.
				if (this.appliedFlag.compareTo("") == 0) {
					// A DAY difference of 3 still allows entry, while 4 or more blocks it.
					if (DateUtil.diff(this.startDate, this.endDate, "DAY") >= 4L) {
						Toast.makeText(this.activity.getApplicationContext(),
								"超过4天，不能确认", Toast.LENGTH_SHORT).show();
						this.input.setInputType(InputType.TYPE_NULL);
					} else {
						this.input.setInputType(InputType.TYPE_CLASS_NUMBER
								| InputType.TYPE_NUMBER_FLAG_SIGNED);
					}
				} else if (this.appliedFlag.compareTo("") != 0) {
					if (DateUtil.diff(this.lastDate, this.endDate, "DAY") >= 4L) {
						Toast.makeText(this.activity.getApplicationContext(),
								"超过4天，不能确认", Toast.LENGTH_SHORT).show();
						this.input.setInputType(InputType.TYPE_NULL);
					} else {
						this.input.setInputType(InputType.TYPE_CLASS_NUMBER
								| InputType.TYPE_NUMBER_FLAG_SIGNED);
					}
				}

			}
		}

		return false;
	}
}
