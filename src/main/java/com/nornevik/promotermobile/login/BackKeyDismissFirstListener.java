/*
 * Key listener that dismisses the activity's warning popup whenever the back key is reported, then
 * returns false so the key event still propagates to other handlers.
 */
package com.nornevik.promotermobile.login;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyDismissFirstListener implements View.OnKeyListener {

	final PanelActivity activity;
	
	BackKeyDismissFirstListener(final PanelActivity activity) {
		this.activity = activity;
	}

	public final boolean onKey(final View v, final int keyCode,
			final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.warningPopup.dismiss();
		}

		return false;
	}
}
