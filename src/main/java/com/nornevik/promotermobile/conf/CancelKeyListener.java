/*
 * Closes a dialog of EdiMdAprvActivity on the back key, first forcing the private mShowing flag in
 * the dialog's superclass back to true by reflection so that the cancel takes effect.
 */
package com.nornevik.promotermobile.conf;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.reflect.Field;

final class CancelKeyListener implements DialogInterface.OnKeyListener {
	CancelKeyListener(final EdiMdAprvActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(	final DialogInterface dialog,
							final int keyCode,
							final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			try {
				final Field ff = dialog.getClass().getSuperclass()
										.getDeclaredField("mShowing");
				ff.setAccessible(true);
				ff.set(dialog, true);
			} catch (final Exception e) {
				Log.e("dialog field - cancel", e.getMessage() + "");
			}

			dialog.cancel();
		}

		// Returning false leaves the key event unconsumed, so the dialog's own key handling still
		// runs.
		return false;
	}

	private final EdiMdAprvActivity activity;
}
