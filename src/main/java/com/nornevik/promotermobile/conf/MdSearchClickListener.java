/*
 * Handles the confirm click of the search dialog. It copies the keyword, shop name and date range
 * into shared fields of EdiConfMdActivity and refuses a reversed range or one longer than 30 days.
 * Otherwise it builds an EdiConfSearchForm and starts an MdSearchTask with it. A refusal writes
 * false to the mShowing field, found by reflection on the dialog's superclass. The toast in the
 * catch covers any parse or reflection failure.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.conf.entity.EdiConfSearchForm;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.lang.reflect.Field;

final class MdSearchClickListener implements DialogInterface.OnClickListener {
	private final EditText dateFromInput, dateToInput;
	final EdiConfMdActivity activity;

	MdSearchClickListener(EdiConfMdActivity paramActivity,
			EditText paramDateFromInput, EditText paramDateToInput) {
		this.activity = paramActivity;
		this.dateFromInput = paramDateFromInput;
		this.dateToInput = paramDateToInput;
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
		// itemKeyword is read from this listener's dateFromInput and shopName from its
		// dateToInput, while fromDate and toDate below come from the activity's own inputs.
		this.activity.itemKeyword = StringUtils.nvl(
				this.dateFromInput.getText().toString(), "");
		this.activity.shopName = StringUtils.nvl(
				this.dateToInput.getText().toString(), "");

		EdiConfSearchForm searchForm = new EdiConfSearchForm();
		// The activity's fromDate and toDate are overwritten before validation, so a refused click
		// still leaves the new strings there for MdSaveTask and other readers.
		this.activity.fromDate = this.activity.dateFromInput.getText()
				.toString();
		this.activity.toDate = this.activity.dateToInput.getText().toString();

		try {
			Field showingField = paramDialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			// 开始日期晚于结束日期时，mShowing设为false使dialog保持显示
			if (DateUtil.parse(this.activity.fromDate, "yyyy-MM-dd").after(
					DateUtil.parse(this.activity.toDate, "yyyy-MM-dd"))) {
				showingField.setAccessible(true);
				showingField.set(paramDialog, Boolean.valueOf(false));

				Toast.makeText(this.activity, "开始日期不能晚于结束日期", Toast.LENGTH_LONG).show();
				return;
			}

			// 查询期间超过30天时保持dialog显示
			if (DateUtil
					.diff(this.activity.fromDate, this.activity.toDate, "DAY") > 30L) {
				showingField.setAccessible(true);
				showingField.set(paramDialog, Boolean.valueOf(false));

				Toast.makeText(this.activity, "最长能查询30天", Toast.LENGTH_LONG).show();
				return;
			}
			searchForm.setFromDate(DateUtil.convert(
					this.activity.fromDate, "yyyy-MM-dd", "yyyyMMdd"));
			searchForm.setToDate(DateUtil.convert(this.activity.toDate,
					"yyyy-MM-dd", "yyyyMMdd"));
			searchForm.setItem(this.activity.itemKeyword);
			searchForm.setShopNm(this.activity.shopName);

			// The flags are copied into the form only after readSearchOptions runs.
			EdiConfMdActivity.readSearchOptions(this.activity);

			searchForm
					.setSaleYmdFlag(this.activity.saleYmdFlag);
			searchForm
					.setDtlChkFlag(this.activity.dtlChkFlag);

			// 查询服务
			this.activity.searchTask = new MdSearchTask(this.activity);
			this.activity.searchTask
					.execute(new EdiConfSearchForm[] { searchForm });

			// 关闭dialog
			showingField.setAccessible(true);
			showingField.set(paramDialog, Boolean.valueOf(true));
			paramDialog.dismiss();
		} catch (Exception e) {
			Toast.makeText(this.activity, "查询条件有误，无法查询", Toast.LENGTH_LONG).show();
		}
	}
}
