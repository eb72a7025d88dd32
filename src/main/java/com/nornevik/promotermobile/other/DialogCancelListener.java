/*
 * Cancels the inventory search dialog from its cancel button after restoring the dialog's showing
 * flag.
 */
package com.nornevik.promotermobile.other;

import android.content.DialogInterface;
import android.util.Log;

import java.lang.reflect.Field;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final BrshInventoryActivity activity;

    DialogCancelListener(final BrshInventoryActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // allow close dialog box
        try {
            // The flag is the private mShowing field declared on the dialog class's direct
            // superclass, reached by reflection; any failure is only logged, and cancel() still
            // runs.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception ex) {
            Log.e("dialog field - cancel", ex.getMessage() + "");
        }
        dialog.cancel();
    }
}
