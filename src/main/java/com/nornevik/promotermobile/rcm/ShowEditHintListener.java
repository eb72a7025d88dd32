/*
 * Button handler that shows a long toast asking the user to pick a shop in the list for editing,
 * then dismisses the dialog; it starts no edit itself.
 */
package com.nornevik.promotermobile.rcm;

import android.content.DialogInterface;
import android.widget.Toast;

final class ShowEditHintListener implements DialogInterface.OnClickListener {
	final RCMActivity activity;
	
	ShowEditHintListener(RCMActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int whichButton) {
		Toast.makeText(activity.getApplicationContext(), "请在列表中选择门店进行修改", Toast.LENGTH_LONG).show();
		dialog.dismiss();
	}
}
