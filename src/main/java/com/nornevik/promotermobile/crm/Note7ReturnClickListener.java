/*
 * Checks the return form before saving. A blank IMEI or a missing image shows a prompt; otherwise
 * the save task runs with the trimmed IMEI and the image path.
 */
package com.nornevik.promotermobile.crm;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nornevik.promotermobile.R;
import com.nornevik.promotermobile.util.StringUtils;

/**
 * 保存按钮: IMEI和照片都有时登记退货
 */
final class Note7ReturnClickListener implements View.OnClickListener {

	private final Note7ReturnActivity activity;

	Note7ReturnClickListener (Note7ReturnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick (View v) {
		String imei = ((EditText) this.activity.findViewById(R.id.serialNoDialogIMEI)).getText().toString().trim();
		if ("".equals(imei)) {
			Toast.makeText(this.activity.getApplicationContext(), "请输入IMEI", Toast.LENGTH_LONG).show();
		} else if (StringUtils.isEmpty(this.activity.imagePath)) {
			Toast.makeText(this.activity.getApplicationContext(), "请选择图片", Toast.LENGTH_LONG).show();
		} else {
			// The button stays disabled until the save task re-enables it, so repeated taps cannot
			// start a second upload.
			this.activity.saveButton.setEnabled(false);
			new Note7ReturnSaveTask(this.activity).execute(imei, this.activity.imagePath);
		}
	}

}
