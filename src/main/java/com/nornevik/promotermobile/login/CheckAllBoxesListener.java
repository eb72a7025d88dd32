/*
 * Checked-change listener that copies one toggle's new state onto all three terms checkboxes,
 * acting as a select-all control.
 */
package com.nornevik.promotermobile.login;

import android.widget.CompoundButton;

/**
 * Checks or unchecks all 3 terms boxes to match the changed button.
 */
final class CheckAllBoxesListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    CheckAllBoxesListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches write all three boxes, so unchecking the toggle also clears boxes that
        // were ticked one by one.
        if (isChecked) {
            activity.agreeCheck1.setChecked(true);
            activity.agreeCheck2.setChecked(true);
            activity.agreeCheck3.setChecked(true);
        } else {
            activity.agreeCheck1.setChecked(false);
            activity.agreeCheck2.setChecked(false);
            activity.agreeCheck3.setChecked(false);
        }
    }
}
