/*
 * Validates the three terms checkboxes on the agreement dialog. Only when all three are ticked
 * does it store their state as a Y/N string in the activity's message field, tick the third main
 * checkbox and dismiss the dialog.
 */
package com.nornevik.promotermobile.login;

import android.view.View;
import android.widget.Toast;

/**
 * Confirms user agreement in the terms dialog.
 * Collects which terms were accepted and closes the dialog.
 */
final class AgreementConfirmListener implements View.OnClickListener {
    final LoginActivity activity;

    AgreementConfirmListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The checks run in order from 1 to 3 and stop at the first unticked box, so one click
        // shows at most one toast.
        if (!activity.agreeCheck1.isChecked()) {
            Toast.makeText(activity.getApplicationContext(), "需确认所有的必要条款，否则无法继续使用", Toast.LENGTH_LONG).show();
        } else if (!activity.agreeCheck2.isChecked()) {
            Toast.makeText(activity.getApplicationContext(), "需确认所有的必要条款，否则无法继续使用", Toast.LENGTH_LONG).show();
        } else if (!activity.agreeCheck3.isChecked()) {
            Toast.makeText(activity.getApplicationContext(), "需确认所有的必要条款，否则无法继续使用", Toast.LENGTH_LONG).show();
        } else {
            // The field is reset before appending so a second confirmation does not extend the old
            // value. Since all three boxes are ticked on this branch, the result is "YYY".
            activity.message = "";
            
            if (activity.agreeCheck1.isChecked()) {
                activity.message += "Y";
            } else {
                activity.message += "N";
            }
            
            if (activity.agreeCheck2.isChecked()) {
                activity.message += "Y";
            } else {
                activity.message += "N";
            }
            
            if (activity.agreeCheck3.isChecked()) {
                activity.message += "Y";
            } else {
                activity.message += "N";
            }
            
            activity.mainCheck3.setChecked(true);
            activity.userAgreeDialog.dismiss();
        }
    }
}
