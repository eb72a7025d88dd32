/*
 * Handles the back key on the receive dialog by cancelling the dialog and, while the activity's
 * needReload is false, calling goPanel.
 */
package com.nornevik.promotermobile.chnl;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ReceiveDialogKeyListener implements DialogInterface.OnKeyListener {
    final ReceiveActivity receiveActivity;

    ReceiveDialogKeyListener(ReceiveActivity receiveActivity) {
        super();
        this.receiveActivity = receiveActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent) {
        // A repeat count of 0 limits this to the first key event, so a held back key acts once.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0) {
            dialoginterface.cancel();
            // ReceiveSearchTask.onPreExecute sets needReload to true, so once a search has started
            // here, goPanel is skipped.
            if (!receiveActivity.needReload) {
                receiveActivity.goPanel();
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's default key handling still
        // receives it.
        return false;
    }
}
