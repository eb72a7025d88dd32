/*
 * Click handler that checks only the first main checkbox. If it is ticked, it starts a
 * ConsentTask2 kept in agreeHolder with an empty String array as parameters; if not, it shows a
 * long toast.
 */
package com.nornevik.promotermobile.login;

import android.view.View;
import android.widget.Toast;

final class ConsentSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    ConsentSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.mainCheck1.isChecked()) {
            Toast.makeText(activity.getApplicationContext(), "需要同意全部条款", Toast.LENGTH_LONG).show();
        } else {
            activity.agreeHolder = new ConsentTask2(activity, (byte) 0);
            activity.agreeHolder.execute(new String[0]);
        }
    }
}
