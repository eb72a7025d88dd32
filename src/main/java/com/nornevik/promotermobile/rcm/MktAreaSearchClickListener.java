/*
 * Handles the confirm button of the market-area search dialog. It stores the entered keyword on
 * the activity and shows a toast if the keyword is empty. Otherwise it starts MktAreaLoadTask,
 * which reads cityId and keyword from the activity.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.util.StringUtils;

/**
 * 商圈查询确定监听器
 * 
 * @see MktAreaLoadCancelListener
 * @see MktAreaLoadTask
 */
final class MktAreaSearchClickListener implements DialogInterface.OnClickListener {
	final MCSMktAreaListActivity activity;
	private final EditText inputText;

	MktAreaSearchClickListener(MCSMktAreaListActivity activity, EditText inputText) {
		this.activity = activity;
		this.inputText = inputText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.keyword = StringUtils.nvl(inputText.getText().toString(), "");

		// Only the keyword is checked; the task sends whatever cityId the activity already holds.
		if (StringUtils.nvl(activity.keyword, "").length() <= 0 || activity.keyword.length() <= 0) {
			Toast.makeText(activity.getApplicationContext(), "商圈名称必须下拉选择, 关键字必须填写",
					Toast.LENGTH_LONG).show();
		} else {
			// 异步线程加载商圈列表
			activity.searchTask = new MktAreaLoadTask(activity);
			// The progress dialog is shown by the task's onPreExecute, not here.
			activity.searchTask.execute();
		}
	}
}
