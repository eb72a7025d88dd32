/*
 * Button handler that sets the dialog's mShowing flag back to true by reflection and then cancels.
 * A dialog kept open by clearing that flag therefore still closes.
 */
package com.nornevik.promotermobile.sample;

import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;

final class DialogForceCloseListener implements android.content.DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 强制关闭
		try {
			// The field is looked up on the direct superclass of the dialog's class. If the lookup
			// fails, the error is logged and cancel still runs.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			Log.e("dialog field - cancel", String.valueOf(e.getMessage()));
		}
		dialog.cancel();
	}

	DialogForceCloseListener(DefectActivity activity) {
		this.activity = activity;
	}

	final DefectActivity activity;
}
