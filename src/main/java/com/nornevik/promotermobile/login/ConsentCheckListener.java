/*
 * Click handler that starts a ConsentTask, kept in the activity's configTask, only when all three
 * main checkboxes are ticked. Otherwise it shows a long toast and starts nothing.
 */
package com.nornevik.promotermobile.login;

import android.view.View;
import android.widget.Toast;

final class ConsentCheckListener implements View.OnClickListener {
    final LoginActivity activity;

    ConsentCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.mainCheck1.isChecked() && 
            activity.mainCheck2.isChecked() && 
            activity.mainCheck3.isChecked()) {
            
            activity.configTask = new ConsentTask(activity);
            activity.configTask.execute();
        } else {
            Toast.makeText(activity.getApplicationContext(), "需要同意全部条款", Toast.LENGTH_LONG).show();
        }
    }
}
