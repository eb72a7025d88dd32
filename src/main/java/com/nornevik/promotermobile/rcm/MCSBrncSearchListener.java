/*
 * Handles the confirm button of a keyword search dialog. It copies the typed text into the
 * activity's keyword field and starts a BranchListLoadTask when that text is non-empty; otherwise
 * it shows a toast.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.util.StringUtils;

final class MCSBrncSearchListener implements DialogInterface.OnClickListener {
	private final MCSBrncListActivity activity;
	private final EditText keywordInput;
	
	MCSBrncSearchListener(MCSBrncListActivity activity, EditText keywordInput) {
		this.activity = activity;
		this.keywordInput = keywordInput;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// The keyword is written before the check, so an empty entry still replaces the previous
		// keyword.
		this.activity.keyword = StringUtils.nullToDefault(this.keywordInput.getText().toString(), "");
		if (StringUtils.nullToDefault(this.activity.keyword, "").length() > 0 && this.activity.keyword.length() > 0) {
			this.activity.searchTask = new BranchListLoadTask(this.activity, (byte) 0);
			this.activity.searchTask.execute(new String[0]);
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "分公司必须下拉选择, 关键字必须填写", Toast.LENGTH_LONG).show();
		}
	}
}
