/*
 * City search dialog handler that copies the chosen office and the optional city-name filter onto
 * the activity. CityListQueryTask reads them from there, and this handler then starts that task.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * 对话框，“查询”事件监听器
 */
final class CityListQueryClickListener implements
DialogInterface.OnClickListener {

	final RCMCityListActivity activity;
	
	private final Spinner spinner;
	private final EditText inputText;

	CityListQueryClickListener(RCMCityListActivity activity, Spinner spinner, EditText inputText) {
		this.activity = activity;
		this.spinner = spinner;
		this.inputText = inputText;
	}

	public final void onClick(DialogInterface dlg, int btnId) {

		RCMCdListForm office = (RCMCdListForm) this.spinner.getSelectedItem();
		
		// The task queries with the office code; the office name is stored alongside it on the
		// activity.
		this.activity.officeId = office.getCodeCd();
		this.activity.officeNm = office.getCodeNm();
		this.activity.cityNm = StringUtils.nvl(this.inputText.getText().toString(), "");//非必输字段
		
		new CityListQueryTask(this.activity).execute(new String[0]);
	}
}
