/*
 * Dialog button handler that marks the activity's pending visitInfo as an FVOC job in state
 * "0001", sends it through RemoveRetailJobTask, then closes the dialog.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;
import android.util.Log;

import com.nornevik.promotermobile.visit.entity.VisitRetailJobInfoNew;

final class FvocSubmitClickListener implements android.content.DialogInterface.OnClickListener {

    final AddRetailJobActivity activity;

    FvocSubmitClickListener(AddRetailJobActivity addretailjobactivity) {
        activity = addretailjobactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Any exception from filling visitInfo or starting the task is only logged, and the dialog
        // is still dismissed below.
        try {
            activity.visitInfo.setRetailJobTp("FVOC");
            activity.visitInfo.setRetailJobProcSt("0001");
            (new RemoveRetailJobTask(activity, (byte)0)).execute(new VisitRetailJobInfoNew[] {
                activity.visitInfo
            });
        }
        catch(Exception exception) {
            Log.e("dialog field", (new StringBuilder(String.valueOf(exception.getMessage()))).toString());
        }
        dialoginterface.dismiss();
    }
}
