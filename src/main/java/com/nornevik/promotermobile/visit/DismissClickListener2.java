/*
 * Dialog button listener that only closes the dialog; the button index and the stored activity are
 * not used.
 */
package com.nornevik.promotermobile.visit;

import android.content.DialogInterface;

final class DismissClickListener2 implements android.content.DialogInterface.OnClickListener {

    final AddRetailJobActivity activity;

    DismissClickListener2(AddRetailJobActivity addretailjobactivity) {
        activity = addretailjobactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
