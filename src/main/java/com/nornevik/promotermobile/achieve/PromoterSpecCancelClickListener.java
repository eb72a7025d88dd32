/*
 * Cancel-button handler for a dialog: it closes the dialog and then calls goPanel on the activity
 * as long as the activity's hasQueried flag is still false.
 */
package com.nornevik.promotermobile.achieve;

import android.content.DialogInterface;

final class PromoterSpecCancelClickListener
        implements DialogInterface.OnClickListener {

    PromoterSpecCancelClickListener(PromoterSpecActivity specActivity) {
        super();
        activity = specActivity;
    }

    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
        if (!activity.hasQueried) {
        	activity.goPanel();
        }
    }

    final PromoterSpecActivity activity;
}
