/*
 * Validates the search dialog for EdiConfPrmtActivity and starts a PrmtSearchTask. The item code
 * and date strings are stored in the activity. A reversed range or one over 30 days is refused
 * with a toast, and mShowing, reached by reflection on the dialog's superclass, is set to false. A
 * valid range is converted to yyyyMMdd and put into an EdiConfSearchForm with the activity's
 * flags. Any parse, convert or reflection exception lands in the catch, whose toast reports a bad
 * date format.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.conf.entity.EdiConfSearchForm;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.lang.reflect.Field;

final class PrmtSearchClickListener implements DialogInterface.OnClickListener {
	private final EditText input;
	final EdiConfPrmtActivity activity;

	PrmtSearchClickListener(EdiConfPrmtActivity paramActivity,
			EditText paramEditText) {
		this.activity = paramActivity;
		this.input = paramEditText;
	}

	/**
	 * 核对内容，生成查询的参数
	 * 
	 * @param paramDialog
	 *            dialog
	 * @param paramInt
	 *            事件源类型值
	 */
	@Override
	public final void onClick(DialogInterface paramDialog, int paramInt) {
		this.activity.itemCode = StringUtils.nvl(this.input.getText().toString(), "");

		EdiConfSearchForm searchForm = new EdiConfSearchForm();
		// These fields are written before validation, so a refused click still changes them.
		this.activity.fromDate = this.activity.fromDateEdit.getText().toString();
		this.activity.toDate = this.activity.toDateEdit.getText().toString();

		try {
			Field showingField = paramDialog.getClass().getSuperclass().getDeclaredField("mShowing");
			// 开始日期晚于结束日期时，mShowing设为false使dialog保持显示
			if (DateUtil.parse(this.activity.fromDate, "yyyy-MM-dd").after(DateUtil.parse(this.activity.toDate, "yyyy-MM-dd"))) {
				showingField.setAccessible(true);
				showingField.set(paramDialog, Boolean.valueOf(false));

				Toast.makeText(this.activity, "开始日期不能晚于结束日期", Toast.LENGTH_LONG).show();
				return;
			}

			// 查询期间超过30天时保持dialog显示
			if (DateUtil.diff(this.activity.fromDate, this.activity.toDate,"DAY") > 30L) {
				showingField.setAccessible(true);
				showingField.set(paramDialog, Boolean.valueOf(false));

				Toast.makeText(this.activity, "最长能查询30天", Toast.LENGTH_LONG).show();
				return;
			}
			searchForm.setFromDate(DateUtil.convert(this.activity.fromDate, "yyyy-MM-dd","yyyyMMdd"));
			searchForm.setToDate(DateUtil.convert(this.activity.toDate,"yyyy-MM-dd", "yyyyMMdd"));
			searchForm.setItem(this.activity.itemCode);

			// Flags are copied into the form only after updateSearchFlags runs.
			this.activity.updateSearchFlags();

			searchForm.setSaleYmdFlag(this.activity.saleYmdFlag);
			searchForm.setDtlChkFlag(this.activity.dtlChkFlag);

			// 查询服务
			this.activity.searchTask = new PrmtSearchTask(this.activity);
			this.activity.searchTask.execute(new EdiConfSearchForm[] { searchForm });

			// 关闭dialog
			showingField.setAccessible(true);
			showingField.set(paramDialog, Boolean.valueOf(true));
			paramDialog.dismiss();
		} catch (Exception e) {
			Toast.makeText(this.activity, "日期格式不正确", Toast.LENGTH_LONG).show();
		}
	}
}
