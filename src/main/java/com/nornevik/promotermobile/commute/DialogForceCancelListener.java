/*
 * Closes its dialog after using reflection to set the private mShowing field to true, where that
 * field is declared one class above the dialog's runtime type.
 */
package com.nornevik.promotermobile.commute;

import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;

final class DialogForceCancelListener implements DialogInterface.OnClickListener {
	
	DialogForceCancelListener( WorkCmmtActivity a ) {
		super();
		this.activity = a;
	}

	private final WorkCmmtActivity activity;

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		try {
			// If that class has no such field, the exception is logged and cancel() still runs;
			// appending "" turns a null message into the text "null".
			Field field = dialog.getClass().getSuperclass().getDeclaredField( "mShowing" );
			field.setAccessible( true );
			field.set(dialog, true);
		} catch (Exception e) {
			Log.e( "dialog field - cancel", e.getMessage() + "" );
		}

		dialog.cancel(); //将上面通过反射机制设置的为true的属性变回来，以关闭窗口
	}
	
}
