/*
 * Dialog button handler that, through reflection, sets the mShowing field declared in the dialog's
 * superclass to true and then cancels the dialog.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;

final class DialogShowingCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final WorkCmmtHisActivity activity;

	DialogShowingCancelListener(WorkCmmtHisActivity workcmmthisactivity) {
		activity = workcmmthisactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		try {
			// 置 mShowing 为 true，使对话框可以被关闭
			Field field = dialoginterface.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			// getDeclaredField can return a non-public field, so access must be opened before
			// set() will succeed.
			field.setAccessible(true);
			field.set(dialoginterface, Boolean.valueOf(true));
		} catch (Exception exception) {
			// Any reflection failure, such as the superclass lacking the field, is only logged,
			// and cancel() below still runs.
			Log.e("dialog field - cancel",
					(new StringBuilder()).append(exception.getMessage())
							.toString());
		}
		dialoginterface.cancel();
	}
}
