/*
 * Handles keys on a dialog. Only the first back-key press (not auto-repeats) cancels the dialog,
 * and it calls goPanel on the activity while its hasQueried flag is still false.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PromoterSpecBackKeyListener
        implements DialogInterface.OnKeyListener {

    PromoterSpecBackKeyListener(PromoterSpecActivity specActivity) {
        activity = specActivity;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode,
                               KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            dialog.cancel();
            if (!activity.hasQueried) {
            	activity.goPanel();
            }
        }
        // Returning false leaves the key event unconsumed, so the dialog's default key handling
        // still runs after this.
        return false;
    }

    final PromoterSpecActivity activity;
}
