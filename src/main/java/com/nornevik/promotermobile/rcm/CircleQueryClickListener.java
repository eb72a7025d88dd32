/*
 * Search dialog handler that stores the typed keyword, resets paging to page one and starts a new
 * CircleQueryTask.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.widget.EditText;

import com.nornevik.promotermobile.util.StringUtils;

/**
 * 商圈列表页面，查询事件监听器
 */
final class CircleQueryClickListener implements DialogInterface.OnClickListener {

	final RCMCircleActivity activity;
	private final EditText inputText;

	CircleQueryClickListener(RCMCircleActivity activity, EditText inputText) {

		this.activity = activity;
		this.inputText = inputText;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {

		this.activity.keyword = StringUtils.nvl(
				this.inputText.getText().toString(), "");

		// 第一页
		this.activity.currentPage = 1;

		// The task is kept in listTask so CircleQueryCancelListener can cancel it. The empty
		// argument array is unused, because the task reads its inputs from the activity.
		this.activity.listTask = new CircleQueryTask(this.activity);
		this.activity.listTask.execute(new String[0]);
	}
}
