/*
 * Handles the back key on the inventory search dialog, restoring the showing flag the same way as
 * the cancel button before cancelling.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import java.lang.reflect.Field;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    final BrshInventoryActivity activity;

    DialogKeyListener(final BrshInventoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // A repeat count of zero limits this to the first back-key event, so a held key does not
        // cancel repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // allow close dialog box
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, true);
            } catch (Exception ex) {
                Log.e("dialog field - cancel", ex.getMessage() + "");
            }
            dialog.cancel();
        }
        // Returning false leaves the key event unconsumed for every key, including back.
        return false;
    }
}
