/*
 * Handles the search button of the city search dialog. It stores the typed keyword on the activity
 * and shows a toast if the keyword is empty. Otherwise it closes the dialog, shows a cancellable
 * progress dialog and starts CityListLoadTask, which reads that same keyword.
 */
package com.nornevik.promotermobile.rcm;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.nornevik.promotermobile.util.StringUtils;

final class CitySearchClickListener implements View.OnClickListener {
	final MCSCityListActivity activity;
	private final AutoCompleteTextView keywordInput;

	CitySearchClickListener(MCSCityListActivity activity, AutoCompleteTextView keywordInput) {
		this.activity = activity;
		this.keywordInput = keywordInput;
	}

	public final void onClick(View v) {
		activity.keyword = StringUtils.nvl(keywordInput.getText().toString(), "");

		// Text is not trimmed, so input of only spaces passes and is searched.
		if (activity.keyword.length() <= 0) {
			Toast.makeText(activity.getApplicationContext(), "城市必须下拉选择, 关键字必须填写",
					Toast.LENGTH_LONG).show();
		} else {
			activity.searchDialog.cancel();

			activity.progressDialog = ProgressDialog.show(activity, "", "正在获取City数据...", true);
			activity.progressDialog.setCancelable(true); // 支持返回键退出
			activity.progressDialog.setCanceledOnTouchOutside(false); // 不支持触摸外边退出

			// 异步线程加载城市列表
			activity.searchTask = new CityListLoadTask(activity);
			// The task is kept on the activity so other code can reach the running search.
			activity.searchTask.execute();
		}
	}
}
