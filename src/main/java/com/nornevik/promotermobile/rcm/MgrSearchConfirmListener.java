/*
 * Confirm handler for the manager search dialog. It reads the selected office from the spinner and
 * the two text inputs, stores them on the activity, and starts a MgrListLoadTask that reads them
 * back.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.nornevik.promotermobile.rcm.entity.RCMCdListForm;
import com.nornevik.promotermobile.util.StringUtils;

final class MgrSearchConfirmListener implements DialogInterface.OnClickListener {
	private final Spinner spinner;
	private final EditText nameInput;
	private final EditText keywordInput;
	private final RCMMgrListActivity activity;
	
	MgrSearchConfirmListener(RCMMgrListActivity activity, Spinner spinner, 
			EditText nameInput, EditText keywordInput) {
		this.activity = activity;
		this.spinner = spinner;
		this.nameInput = nameInput;
		this.keywordInput = keywordInput;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		RCMCdListForm offc = (RCMCdListForm) this.spinner.getSelectedItem();
		// Text from nameInput becomes the manager id, and text from keywordInput becomes the
		// manager name.
		String managerId = StringUtils.nullToDefault(this.nameInput.getText().toString(), "");
		String managerName = StringUtils.nullToDefault(this.keywordInput.getText().toString(), "");
		
		// These fields must be set before the task starts, because its doInBackground reads them
		// straight from the activity.
		this.activity.offcId = offc.getCodeCd();
		this.activity.offcNm = offc.getCodeNm();
		this.activity.areaManagerId = managerId;
		this.activity.areaManagerName = managerName;

		(new MgrListLoadTask(this.activity, (byte) 0)).execute(new String[0]);
	}
	
}
