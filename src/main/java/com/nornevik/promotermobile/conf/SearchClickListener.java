/*
 * Handles the confirm button of a search dialog: it copies the promoter name, the selected shop
 * and product codes and both date texts into the activity, checks the range, and either starts a
 * ListTask with an EdiConfSearchForm or keeps the dialog on screen with a toast. The dialog is
 * kept open or allowed to close by setting its superclass's private mShowing field by reflection,
 * false to keep it and true before calling dismiss.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.Toast;

import com.nornevik.promotermobile.conf.entity.EdiConfSearchForm;
import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.util.DateUtil;
import com.nornevik.promotermobile.util.StringUtils;

import java.lang.reflect.Field;

final class SearchClickListener implements DialogInterface.OnClickListener {
	SearchClickListener(final EdiMdAprvActivity activity,
						final Spinner shopSpinner,
						final Spinner prodSpinner) {
		this.activity = activity;
		this.shopSpinner = shopSpinner;
		this.prodSpinner = prodSpinner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.prmtNm = StringUtils.defaultString(activity.promoterNameField.getText()
																				.toString(),
													"");

		// Both spinners must hold an RCMCdListForm selection; these casts come before the try, so
		// a failure here is not caught.
		final RCMCdListForm rcmCdListForm = (RCMCdListForm) shopSpinner.getSelectedItem();
		activity.shopId = rcmCdListForm.getCodeCd();

		final RCMCdListForm rcmCdListForm2 = (RCMCdListForm) prodSpinner.getSelectedItem();
		activity.prodCd = rcmCdListForm2.getCodeCd();

		final EdiConfSearchForm esc = new EdiConfSearchForm();

		// The date texts are stored even when validation fails, so SaveConfTask later reads
		// whatever was last entered.
		activity.fromDate = activity.fromDateField.getText().toString();
		activity.toDate = activity.toDateField.getText().toString();

		// Dialog处理：mShowing设为false时对话框不会关闭
		try {
			// mShowing is private to the dialog's superclass, so it is looked up there. Any
			// exception below keeps the dialog open and shows a message.
			final Field ff = dialog.getClass().getSuperclass()
									.getDeclaredField("mShowing");

			// after is strict, so a from date equal to the to date passes.
			if (DateUtil.parse(activity.fromDate, "yyyy-MM-dd")
						.after(DateUtil.parse(	activity.toDate,
												"yyyy-MM-dd"))) {
				// 开始日期晚于结束日期的情况
				ff.setAccessible(true);
				ff.set(dialog, false);
				Toast.makeText(	activity,
								"开始日期不能晚于结束日期",
								Toast.LENGTH_LONG).show();
			} else if (DateUtil.getDiff(activity.fromDate,
										activity.toDate,
										"DAY") > 30) {
				// 查询期间超过30天的情况
				ff.setAccessible(true);
				ff.set(dialog, false);
				Toast.makeText(	activity,
								"最长能查询30天",
								Toast.LENGTH_LONG).show();
			} else {
				esc.setFromDate(DateUtil.convertFormat(	activity.fromDate,
														"yyyy-MM-dd",
														"yyyyMMdd"));
				esc.setToDate(DateUtil.convertFormat(	activity.toDate,
														"yyyy-MM-dd",
														"yyyyMMdd"));

				esc.setShopId(activity.shopId);
				esc.setProdCd(activity.prodCd);
				// The flag is refreshed first so the form carries its current value.
				activity.updateDtlChkFlag();
				esc.setDtlChkFlag(activity.dtlChkFlag);
				esc.setPrmtNm(activity.prmtNm);

				activity.searchTask = new ListTask(activity);
				activity.searchTask.execute(new EdiConfSearchForm[] { esc });

				// Dialog处理
				ff.setAccessible(true);
				// Restoring true is needed because an earlier rejected click may have left
				// mShowing false, which would stop dismiss from closing the dialog.
				ff.set(dialog, true);
				dialog.dismiss();
			}
		} catch (final Exception e) {
			// The field is looked up again because the first reference is out of scope here; date
			// parse errors and reflection errors both end with the same date format message.
			try {
				final Field ff = dialog.getClass().getSuperclass()
										.getDeclaredField("mShowing");
				ff.setAccessible(true);
				ff.set(dialog, false);
			} catch (final Exception ignored) {
			}
			Toast.makeText(	activity,
							"日期格式不正确",
							Toast.LENGTH_LONG).show();
		}
	}

	private final EdiMdAprvActivity activity;
	private final Spinner shopSpinner;
	private final Spinner prodSpinner;
}
