/*
 * Handles the back key on a dialog for RebateListActivity: a first press (not a key repeat)
 * cancels the dialog, then calls goPanel unless the activity's needReload flag is set.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final RebateListActivity activity;
	
	BackKeyListener(RebateListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false leaves the event unconsumed.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog.cancel();
			if(!this.activity.needReload) {
				this.activity.goPanel();
			}
		}

		return false;
	}
}
