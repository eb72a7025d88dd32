/*
 * Dialog button handler that tags activity.visitInfo as an SCHG job in state "0001", starts
 * SaveRetailJobTask with it, and closes the dialog.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.util.Log;

import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoNew;

final class SchgSubmitClickListener implements android.content.DialogInterface.OnClickListener {

    final AddRetailJobActivity activity;

    SchgSubmitClickListener(AddRetailJobActivity addretailjobactivity) {
        activity = addretailjobactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Exceptions here are only logged with their message text; the dialog is dismissed below
        // regardless.
        try {
            activity.visitInfo.setRetailJobTp("SCHG");
            activity.visitInfo.setRetailJobProcSt("0001");
            (new SaveRetailJobTask(activity, (byte)0)).execute(new VisitRetailJobInfoNew[] {
                activity.visitInfo
            });
        }
        catch(Exception exception) {
            Log.e("dialog field", (new StringBuilder(String.valueOf(exception.getMessage()))).toString());
        }
        dialoginterface.dismiss();
    }
}
