/*
 * Key listener for a retail job dialog that cancels the dialog and finishes the activity behind it
 * on the first Back press.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键监听事件
 */
final class RetailJobBackKeyListener implements DialogInterface.OnKeyListener {

	private final VisitRetailJobActivity activity;

	RetailJobBackKeyListener(VisitRetailJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// A repeat count of zero ignores the auto-repeat events a held key produces.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog.cancel();
			activity.finish();
			System.gc();
		}
		// Returns false, so the event is not marked as consumed and the dialog's default key
		// handling still runs.
		return false;
	}
}
